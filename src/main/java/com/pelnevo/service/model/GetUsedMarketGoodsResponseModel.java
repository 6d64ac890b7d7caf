/*
 * Response wrapper holding a UsedMarketGoodsResponseData payload in data. The payload is created
 * at construction, so a fresh instance does not start with null data.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseResponseModel;

import java.io.Serializable;

/**
 * 二手市场 返回结果实体
 */
public class GetUsedMarketGoodsResponseModel extends BaseResponseModel  implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * 二手市场数据结果实体
     */
    public UsedMarketGoodsResponseData data = new UsedMarketGoodsResponseData();
}
