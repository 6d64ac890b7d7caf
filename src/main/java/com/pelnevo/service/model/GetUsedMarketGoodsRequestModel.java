/*
 * Request wrapper that nests a UsedMarketGoodsRequestData payload in data. The payload is created
 * up front, so callers fill its fields directly before sending.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;

/**
 * 二手市场-提交参数实体
 */
public class GetUsedMarketGoodsRequestModel extends BaseRequestModel implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 提交参数实体
     */
    public UsedMarketGoodsRequestData data = new UsedMarketGoodsRequestData();

}
