/*
 * Serializable response payload carrying a pay-info string that defaults to empty rather than
 * null.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

/**
 * 获取阿里支付信息的返回
 */
public class AliPayInfoResponseData implements Serializable{
    private static final long serialVersionUID = 1L;

    /**
     * 支付信息
     */
    public String payInfo = "";
}
