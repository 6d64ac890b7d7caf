/*
 * Serializable holder of the goods category list, which starts empty rather than null on
 * construction.
 */
package com.pelnevo.service.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类列表
 */
public class GoodsCategoryResponseData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 分类列表
     */
    public List<CategoryList> categoryList = new ArrayList<CategoryList>();
}
