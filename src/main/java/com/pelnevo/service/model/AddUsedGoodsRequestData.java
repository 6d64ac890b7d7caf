package com.pelnevo.service.model;

import java.io.Serializable;

public class AddUsedGoodsRequestData implements Serializable{

    private static final long serialVersionUID= 1L;

    /**
     * goodsContent : 商品内容
     * phoneNo : 电话
     * purchaseType : 收货方式， 1.邮寄   2.自提
     * periodDate : 有效期
     * goodsPrice : 价格
     * goodsProperty : 商品属性
     */

    public String goodsContent= "";
    public String phoneNo= "";
    /**
     * The value is 0 until set, which is neither of the listed options.
     */
    public int purchaseType;
    public String periodDate= "";
    /**
     * The price is a double and is 0 when unset.
     */
    public double goodsPrice;
    public String goodsProperty= "";

}
