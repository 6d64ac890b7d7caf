/*
 * Request setting the quantity of one cart entry; both values are primitive longs that are 0 until
 * assigned.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

/**
 * 修改购物车请求数据
 */
public class UpdateGoodsCarNumberData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 购买数量
     */
    public long goodsNumber;

    /**
     * 购物车ID
     */
    public long goodsCarId;
}
