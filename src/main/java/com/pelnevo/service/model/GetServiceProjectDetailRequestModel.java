/*
 * Request wrapper that carries a ServiceProjectDetailRequestData instance in its data field. The
 * instance is created up front, so callers set its fields without a null check.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;

/**
 * 生活服务项目详情-提交参数实体
 */
public class GetServiceProjectDetailRequestModel extends BaseRequestModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 提交数据实体
     */
    public ServiceProjectDetailRequestData data = new ServiceProjectDetailRequestData();



}
