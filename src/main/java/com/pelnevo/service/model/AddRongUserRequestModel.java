/*
 * Request carrying a panelId and a list of UserID objects, each wrapping one userId, alongside the
 * inherited envelope and token.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddRongUserRequestModel  extends BaseRequestModel implements Serializable {

    private static final long serialVersionUID= 1L;

    public AddRongUserData data= new AddRongUserData();

    public static class AddRongUserData implements Serializable {

        private static final long serialVersionUID= 1L;
        public String panelId;
        /**
         * Starts as an empty list; append one UserID per user.
         */
        public List<UserID> userPanelList = new ArrayList<>();

    }

    public static class UserID implements Serializable {
        private static final long serialVersionUID= 1L;
        public String userId;

        /**
         * This is the only constructor, so each UserID must be built with its id.
         */
        public UserID(String userId) {
            this.userId = userId;
        }
    }
}
