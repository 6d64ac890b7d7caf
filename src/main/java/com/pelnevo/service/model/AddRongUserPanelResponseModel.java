/*
 * Response envelope whose nested data returns the userPanelId; data is created up front, and
 * userPanelId is null until filled.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseResponseModel;

import java.io.Serializable;

public class AddRongUserPanelResponseModel extends BaseResponseModel implements Serializable {

    private static final long serialVersionUID = 1L;

    public AddRongUserPanelData data = new AddRongUserPanelData();

    public static class AddRongUserPanelData implements Serializable {
        public String userPanelId;
    }

}
