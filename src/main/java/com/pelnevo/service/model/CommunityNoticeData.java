/*
 * Carries one notice type code; unset, the primitive long is 0, which is none of the listed types.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

/**
 * 获取通告、便民服务、活动的数据请求
 */
public class CommunityNoticeData implements Serializable{
    private static final long serialVersionUID = 1L;

    /**
     * 通告类型 1：物业公告 2：小区动态 3：便民服务
     */
    public long noticType;
}
