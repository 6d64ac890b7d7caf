/*
 * Holds the userCommunityId returned after adding a community; it is 0 until filled.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

public class AddUserVillageResponseData implements Serializable{

    private static final long serialVersionUID= 1L;
    
    /**
     * userCommunityId : 102
     */

    public long userCommunityId;

}
