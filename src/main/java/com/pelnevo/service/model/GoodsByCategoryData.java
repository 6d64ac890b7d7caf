/*
 * Search request; a fresh instance has categoryId 0, meaning every category, and goodsName null,
 * unlike the "" string defaults used elsewhere.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

/**
 * 商品搜索请求
 */
public class GoodsByCategoryData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 所属类别，0表示空表示不区分类别，其它值来自Category
     */
    public long categoryId;

    /**
     * 查询字符
     */
    public String goodsName;
}
