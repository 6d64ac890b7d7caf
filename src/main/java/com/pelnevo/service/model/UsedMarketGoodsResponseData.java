/*
 * Serializable page of published goods with current page and total pages; the list starts empty.
 * With currentPage 4 and totalPage 4, no later page exists.
 */
package com.pelnevo.service.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 查询的闲置物品列表
 */
public class UsedMarketGoodsResponseData implements Serializable {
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
     * 闲置列表
     */
    public List<PublishedGoodsModel> usedGoodsList = new ArrayList<PublishedGoodsModel>();
}
