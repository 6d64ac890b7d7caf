/*
 * Order line item carrying goods identity, quantity, prices and group-buy details. It computes a
 * line total from quantity and the applicable unit price, and treats two items as equal when their
 * ids match.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

/**
 * 产品实体
 */
public class GoodEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public int id;
    public int goodsNumber;
    public int goodsId;
    public int grouponId;
    public String goodsName="";
    public int goodsSellOut;//1:已抢光，2，已团完
    public int grouponNum;
    public String goodsPic="";
    public double goodsPrice;
    public double goodsNewUserPrice;
    public double subTotal;
    public double totalPrice;//小计, 服务器下发, 改数量后本地更新
    public int minNum;
    public String endTime="";
    public String createdDate="";
    public String goodsSubName="";
    public long deliveryDate;
    public String grouponEndDate="";
    public int ordersDetailsStatus;
    public int isNewUserSale;

    public boolean isChecked = false;   //是否选中

    /**
     * Uses goodsNewUserPrice when isNewUserSale is 1 and goodsPrice for any other value, then
     * multiplies by goodsNumber. For example, 3 units at 2.5 give 7.5. The stored totalPrice field
     * is not read here.
     */
    public double getTotalPrice(){
        double price = (isNewUserSale == 1)?goodsNewUserPrice:goodsPrice;
        return goodsNumber*price;
    }

    /**
     * 用作相等比较
     */
    @Override
    public boolean equals(Object o) {
        if(o instanceof GoodEntity){
            GoodEntity goodEntity = (GoodEntity)o;
            return (goodEntity.id == this.id);
        }else{
            return false;
        }
    }
}
