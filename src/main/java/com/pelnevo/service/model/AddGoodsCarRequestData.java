/*
 * Payload of goods id, group-buy id and goods count for AddGoodsCarRequestModel; each long
 * defaults to zero.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

public class AddGoodsCarRequestData implements Serializable{

    private static final long serialVersionUID= 1L;
    
    /**
     * goodsId : 商品id
     * grouponId : 拼团id
     * goodsNumber : 商品数量
     */
    public long goodsId;
    public long grouponId;
    public long goodsNumber;

}
