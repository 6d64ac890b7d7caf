/*
 * Paging order-list request with a status filter; since orderStatus is a primitive long, a fresh
 * instance asks for all orders.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

/**
 * 获取订单列表请求
 */
public class GoodsOrderData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 当前页
     */
    public long currentPage;

    /**
     * 一页显示多少条
     */
    public long pageSize;


    /**
     * 查询状态0表示查询全部列表
     */
    public long orderStatus;

}
