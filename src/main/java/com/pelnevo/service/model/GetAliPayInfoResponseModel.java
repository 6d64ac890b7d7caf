/*
 * Response model extending BaseResponseModel whose data field is pre-created as an
 * AliPayInfoResponseData, so its pay-info string defaults to empty text.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseResponseModel;

import java.io.Serializable;

/**
 * 获取阿里支付返回
 */
public class GetAliPayInfoResponseModel extends BaseResponseModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * data
     */
    public AliPayInfoResponseData data = new AliPayInfoResponseData();
}
