package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;

/**
 * Request envelope for switching the user's community, carrying a SwitchUserCommunityData payload
 * created with the model.
 */
public class SwitchUserCommunityRequestModel extends BaseRequestModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public SwitchUserCommunityData data = new SwitchUserCommunityData();
}
