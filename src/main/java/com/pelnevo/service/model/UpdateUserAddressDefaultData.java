/*
 * Serializable request naming one community by ID; the primitive long is 0 until set.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

/**
 * 根据社区ID获取社区信息的请求文件
 */
public class UpdateUserAddressDefaultData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 小区ID
     */
    public long communityId;
}
