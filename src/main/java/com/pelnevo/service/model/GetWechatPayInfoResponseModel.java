/*
 * Response wrapper whose data field carries a WechatPayInfoResponseData payload. The payload is
 * created at construction, so a fresh instance has non-null data.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseResponseModel;

import java.io.Serializable;

/**
 * 微信支付返回参数实体
 */
public class GetWechatPayInfoResponseModel extends BaseResponseModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 数据实体
     */
    public WechatPayInfoResponseData data = new WechatPayInfoResponseData();
}
