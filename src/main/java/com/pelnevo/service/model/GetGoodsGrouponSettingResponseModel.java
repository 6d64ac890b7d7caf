/*
 * Response giving a community's goods groupon setting: its community id, a description and the
 * groupon status, inside one nested payload.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseResponseModel;

import java.io.Serializable;

public class GetGoodsGrouponSettingResponseModel extends BaseResponseModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public static class Data implements Serializable {
        public int communityId;
        public String description;
        public int goodsGrouponStatus;
    }

    public Data data = new Data();
}
