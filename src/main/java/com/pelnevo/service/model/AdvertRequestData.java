/*
 * Serializable request payload holding one numeric advert type, zero unless set.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

/**
 * 获取通告请求数据
 */
public class AdvertRequestData implements Serializable{
    private static final long serialVersionUID = 1L;

    /**
     * 广告类型
     */
    public long advertType;
}
