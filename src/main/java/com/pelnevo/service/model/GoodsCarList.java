/*
 * Cart row with goods, group-buy and price fields. Its static parse turns a row into a GoodEntity
 * for order building.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

/**
 * 购物车返回List实体
 */
public class GoodsCarList implements Serializable {
    private static final long serialVersionUID = 1L;

    public int id;
    public int goodsNumber;
    public String goodsName="";
    public int goodsId;
    public int grouponId;
    public int grouponNum;
    public String goodsPic="";
    public double goodsPrice;
    public double subTotal;
    public int minNum;
    public String endTime="";
    public String createdDate="";
    public String goodsSubName="";

    //购物车商品转产品订单实体
    public static GoodEntity parse(GoodsCarList carList){
        GoodEntity entity = new GoodEntity();

        entity.goodsName = carList.goodsName;
        entity.goodsNumber = carList.goodsNumber;
        entity.goodsPic = carList.goodsPic;
        entity.goodsPrice = carList.goodsPrice;
        entity.id = carList.goodsId;
        entity.grouponId = carList.grouponId;

        return entity;
    }
}
