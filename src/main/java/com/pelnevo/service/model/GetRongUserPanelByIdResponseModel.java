/*
 * Response listing panels, each with its id, name, portrait URL and its users, where each user has
 * an id, display name and head picture. The structure matches the group lookup response, with
 * DiscussEntity and DiscussUserEntity taking the place of the group types.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseResponseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetRongUserPanelByIdResponseModel extends BaseResponseModel implements Serializable {
    private static final long serialVersionUID = 1L;


    public static class DiscussUserEntity implements Serializable {
        public String userId;
        public String userRongName;
        public String userRongHeadPic;
    }

    public static class DiscussEntity implements Serializable {
        public String panelId;
        public String panelName;
        public String portraitUrl;
        public List<DiscussUserEntity> userPanelList = new ArrayList<>();

    }

    public static class GetRongUserPanelByIdData implements Serializable {
        /**
         * Starts empty, so a freshly built instance always has a list to iterate.
         */
        public List<DiscussEntity> panelUserList = new ArrayList<>();

    }

    public GetRongUserPanelByIdData data = new GetRongUserPanelByIdData();
}
