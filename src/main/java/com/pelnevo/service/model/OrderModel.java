/*
 * Order submission details: consignee, phone, address, delivery date, pay type, remark and
 * delivery fee. deliveryFee starts at 0 and deliveryType at 2 unless the caller changes them.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

/**
 * 提交订单实体
 */
public class OrderModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String consignee="";
    public String consignPhone="";
    public String consignAddress="";
    public String deliveryDate="";
    public long payType;
    public String remark="";
    public double deliveryFee=0d;
    public int deliveryType=2;//1：物业配送，2：商家配送
}
