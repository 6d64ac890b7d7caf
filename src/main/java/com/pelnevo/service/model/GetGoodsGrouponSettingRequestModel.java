/*
 * Request carrying a groupon status value in its nested payload, used to fetch goods groupon
 * settings.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;

public class GetGoodsGrouponSettingRequestModel extends BaseRequestModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public static class SettingGroup implements Serializable {
        public int goodsGrouponStatus;
    }

    public SettingGroup data = new SettingGroup();
}
