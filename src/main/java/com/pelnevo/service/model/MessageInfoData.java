/*
 * Serializable paging condition of page size and current page, both primitive longs that are 0
 * until set.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

/**
 * 列表分页条件存在的data参数(一页显示多少条+当前第几页)
 */
public class MessageInfoData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 一页显示多少条
     */
    public long pageSize;

    /**
     * 当前页
     */
    public long currentPage;
}
