/*
 * Request carrying panelId, panelName and the member list, each member a DiscussUserEntity holding
 * one userId, sent with the inherited envelope and token.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddRongUserPanelRequestModel extends BaseRequestModel implements Serializable {

    private static final long serialVersionUID= 1L;

    public AddRongUserPanelRequestData data = new AddRongUserPanelRequestData();

    public static class AddRongUserPanelRequestData implements Serializable {

        private static final long serialVersionUID= 1L;

        public String panelId;
        public String panelName;
        /**
         * Starts empty, so members can be added without a null check.
         */
        public List<DiscussUserEntity> userPanelList = new ArrayList<>();
    }

    public static class DiscussUserEntity implements Serializable{
        private static final long serialVersionUID= 1L;

        public String userId;

        /**
         * Wraps a single user id as its own object in the list.
         */
        public DiscussUserEntity(String userId) {
            this.userId = userId;
        }
    }
}
