/*
 * Request naming one cart entry by ID; the primitive long reads 0 until assigned.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

/**
 * 删除购物车
 */
public class RemoveGoodsCarRequestData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 购物车ID
     */
    public long goodsCarId;
}
