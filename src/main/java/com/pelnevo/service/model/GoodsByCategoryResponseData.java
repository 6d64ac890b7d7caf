/*
 * Serializable holder of a goods list for search results; the list starts empty, not null.
 */
package com.pelnevo.service.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品搜索返回
 */
public class GoodsByCategoryResponseData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 商品列表
     */
    public List<GoodsList> goodsList = new ArrayList<GoodsList>();
}
