/*
 * Response listing groups, each with its id, name, portrait URL and its users, where each user has
 * an id, display name and head picture. The data payload wraps a list of GroupEntity, and each
 * GroupEntity holds GroupUserEntity items.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseResponseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetRongUserByGroupIdResponseModel extends BaseResponseModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public static class GroupUserEntity implements Serializable {
        public String userId;
        public String userRongName;
        public String userRongHeadPic;
    }

    public static class GroupEntity implements Serializable {
        public String groupId;
        public String groupName;
        public String portraitUrl;
        public List<GroupUserEntity> userGroupList = new ArrayList<>();
    }

    public static class GetRongUserByGroupIdData implements Serializable {
        /**
         * Starts empty, so a new instance yields no groups rather than null.
         */
        public List<GroupEntity> groupUserList = new ArrayList<>();
    }

    public GetRongUserByGroupIdData data = new GetRongUserByGroupIdData();
}
