/*
 * Serializable paging request of a service type, page size and current page, all primitive longs
 * that read 0 until assigned.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

/**
 * 获取便民服务请求参数
 */
public class CommunityServiceData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 类型
     */
    public long serviceType;


    /**
     * 一页显示多少条
     */
    public long pageSize;

    /**
     * 当前页
     */
    public long currentPage;
}
