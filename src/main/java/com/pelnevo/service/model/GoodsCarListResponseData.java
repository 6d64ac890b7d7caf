/*
 * Serializable page of cart entries with current page number, total page count and an entry list
 * that starts empty. currentPage 1 with totalPage 1 means every entry fits on one page.
 */
package com.pelnevo.service.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车表返回
 */
public class GoodsCarListResponseData implements Serializable {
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
     * 购物车列表
     */
    public List<GoodEntity> goodsCarList = new ArrayList<GoodEntity>();
}
