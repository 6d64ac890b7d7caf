/*
 * Published goods record with poster id, content, phone, picture, status and purchase type codes,
 * price and dates. publishUserId is the only string with no empty default.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

/**
 * 商品需要实体
 */
public class PublishedGoodsModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String publishUserId;
    public String goodsContent="";
    public String phoneNo="";
    public String goodsPicture="";
    public long id;
    public int goodsStatus;
    public int purchaseType;
    public double goodsPrice;
    public String publishDate="";
    public String periodDate="";

}
