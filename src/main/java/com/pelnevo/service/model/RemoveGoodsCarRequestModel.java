/*
 * Request wrapper whose data field carries a RemoveGoodsCarRequestData payload. The payload is
 * created up front, so callers fill its fields before sending.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;

/**
 * 清除购物车-输入参数
 */
public class RemoveGoodsCarRequestModel extends BaseRequestModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 请求参数实体
     */
    public RemoveGoodsCarRequestData data = new RemoveGoodsCarRequestData();
}
