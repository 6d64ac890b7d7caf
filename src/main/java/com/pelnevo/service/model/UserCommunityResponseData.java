/*
 * Serializable holder of the user's community list, which starts empty instead of null.
 */
package com.pelnevo.service.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户社区号列表返回
 */
public class UserCommunityResponseData implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<UserCommunityList> userCommunityList = new ArrayList<UserCommunityList>();
}
