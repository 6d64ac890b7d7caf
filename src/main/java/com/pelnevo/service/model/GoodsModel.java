/*
 * Cart goods record that uses long ids and a long quantity, unlike the int fields in GoodsCarList.
 * goodsName starts as an empty string.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

/**
 * 购物车
 */
public class GoodsModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public long goodsId;
    public long goodsCarId;
    public String goodsName="";
    public long goodsNumber;
    public double goodsPrice;
    public long grouponId;

}
