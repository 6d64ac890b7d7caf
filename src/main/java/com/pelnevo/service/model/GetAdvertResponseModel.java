/*
 * Response model extending BaseResponseModel whose data field is pre-created as an
 * AdvertResponseData, whose advert list likewise starts empty rather than null.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseResponseModel;

import java.io.Serializable;

/**
 * 获取通告返回
 */
public class GetAdvertResponseModel extends BaseResponseModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * data
     */
    public AdvertResponseData data = new AdvertResponseData();
}
