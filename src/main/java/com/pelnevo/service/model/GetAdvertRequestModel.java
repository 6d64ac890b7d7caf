/*
 * Request model extending BaseRequestModel whose data field is pre-created as an
 * AdvertRequestData, so callers set the advert type directly on it.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;

/**
 * 获取通告请求
 */
public class GetAdvertRequestModel extends BaseRequestModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 广告数据信息
     */
    public AdvertRequestData data = new AdvertRequestData();
}
