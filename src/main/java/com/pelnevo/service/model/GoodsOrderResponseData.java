/*
 * Serializable page of order entries with current page and total pages; the entry list starts
 * empty. With currentPage 2 of totalPage 5, three later pages remain.
 */
package com.pelnevo.service.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取订单列表返回
 */
public class GoodsOrderResponseData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 当前页码
     */
    public long currentPage;

    /**
     * 总页数
     */
    public long totalPage;


    /**
     * 订单列表
     */
    public List<GoodOrderEntity> goodsOrderList = new ArrayList<GoodOrderEntity>();
}
