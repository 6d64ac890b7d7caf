/*
 * Response describing one user: id, display name, token and head picture, plus lists of groups and
 * parties. Both lists are created with the payload and hold GroupItem and PartyItem entries.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseResponseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetRongUserGroupResponseModel extends BaseResponseModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public static class GroupItem implements Serializable {
        public int id;
        public String groupId;
        public String groupName;
        public String portraitUrl;
    }

    public static class PartyItem implements Serializable {
        public int id;
        public int partyId;
        public String partyName;
    }

    public static class GetRongUserGroupData implements Serializable {
        public String userId;
        public String userRongName;
        /**
         * Token string returned with the profile; null until filled.
         */
        public String rongToken;
        public String userRongHeadPic;
        public List<GroupItem> userGroupList = new ArrayList<>();
        public List<PartyItem> userPartyList = new ArrayList<>();

    }

    public GetRongUserGroupData data = new GetRongUserGroupData();
}
