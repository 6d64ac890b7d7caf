/*
 * Holds paging input, a page size and a current page, both defaulting to zero.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

/**
 * 页数当前页请求参数
 */
public class UserRepairRequestData implements Serializable {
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
