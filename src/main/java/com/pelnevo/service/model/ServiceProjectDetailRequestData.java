/*
 * Serializable request naming one service project by ID; the primitive long is 0 until set.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

/**
 * 获取服务项目信息请求
 */
public class ServiceProjectDetailRequestData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 服务项目ID
     */
    public long serviceProjectId;

}
