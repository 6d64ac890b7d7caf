/*
 * Holds the userCommunityId returned by the repair request; it is 0 until filled.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

public class AddUserRepairResponseData implements Serializable{

    private static final long serialVersionUID= 1L;

    public long userCommunityId;
    
}
