/*
 * Response wrapper whose data field carries a RemoveGoodsCarResponseData payload. The payload is
 * created at construction, so a fresh instance has non-null data.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseResponseModel;

import java.io.Serializable;

/**
 * 清除购物车-返回数据
 */
public class RemoveGoodsCarResponseModel extends BaseResponseModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 返回数据集合
     */
    public RemoveGoodsCarResponseData data = new RemoveGoodsCarResponseData();
}
