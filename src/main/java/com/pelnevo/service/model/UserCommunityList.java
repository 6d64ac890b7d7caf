/*
 * One community the user belongs to: the entry id, the community id and name, and an isAuth flag.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

public class UserCommunityList implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    public long communityId;
    public String communityName= "";
    public long isAuth;
}
