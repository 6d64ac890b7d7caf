/*
 * Serializable details of one service project: its ID plus name, price and contact text. Strings
 * start as "", so unset text reads empty instead of null.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

/**
 * 获取服务项目信息返回
 */
public class ServiceProjectDetailResponseData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 服务项目ID
     */
    public long serviceProjectId;

    /**
     * 项目名字
     */
    public String projectName = "";

    /**
     * 项目价格
     */
    public String projectPriceSubject = "";

    /**
     * 联系方式
     */
    public String projectContent = "";
}
