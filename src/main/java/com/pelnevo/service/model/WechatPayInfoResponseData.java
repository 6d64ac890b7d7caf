/*
 * Carries the values a payment call needs, plus the order IDs it pays for; every instance field
 * starts as an empty string.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

/**
 * 获取微信支付信息的返回
 */
public class WechatPayInfoResponseData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 微信支付需要的参数
     */
    public String appId = "";
    public String partnerId = "";
    public String timeStamp = "";
    public String nonceStr = "";
    public String packageValue = "";
    public String prepayid = "";
    public String sign = "";
    public String outTradeNo = "";

    /**
     * 订单IDs，多个用逗号隔开
     */
    public String orderIds = "";
}
