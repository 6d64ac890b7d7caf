/*
 * Serializable pairing of a goods list with one order model; both are created at construction, so
 * goods can be added and the order filled in place.
 */
package com.pelnevo.service.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 提交订单返回数据
 */
public class SaveOrderData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 订单对应的商品列表
     */
    public List<GoodsModel> goodsModel = new ArrayList<GoodsModel>();
    /**
     * 订单模型
     */
    public OrderModel orderModel = new OrderModel();
}
