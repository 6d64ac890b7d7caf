/*
 * Paging request for idle goods; a fresh instance has userType 0, which is neither of the listed
 * choices 1 or 2, and 0 for both paging fields.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

/**
 * 用户闲置查询请求
 */
public class UsedMarketGoodsRequestData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 当前页
     */
    public long currentPage;

    /**
     * 1:查询自己，2：查询总的
     */
    public long userType;


    /**
     * 一页显示多少条
     */
    public long pageSize;
}
