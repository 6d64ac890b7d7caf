/*
 * Goods list row with id, grouponId, name, picture, units and price. The strings start empty
 * rather than null.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

/**
 * 优品汇商品返回List实体
 */
public class GoodsList implements Serializable {
    private static final long serialVersionUID = 1L;

    public int id;
    public int grouponId;
    public String goodsName="";
    public String goodsPicture="";
    public double goodsPrice;
    public String goodsUnits="";

}
