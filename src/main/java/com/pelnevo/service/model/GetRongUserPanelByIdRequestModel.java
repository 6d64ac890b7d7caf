/*
 * Request naming one panel by its string id, sent in a nested payload, to fetch that panel and its
 * users.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;

public class GetRongUserPanelByIdRequestModel extends BaseRequestModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public static class GetRongUserPanelByIdData implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Panel key as a string; null until the caller sets it.
         */
        public String panelId;
    }

    public GetRongUserPanelByIdData data = new GetRongUserPanelByIdData();
}
