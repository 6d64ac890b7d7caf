/*
 * Response wrapper that pairs the common response base with a ServiceProjectDetailResponseData
 * payload in data. The payload starts as a new instance rather than null.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseResponseModel;

import java.io.Serializable;

/**
 * 生活服务项目详情-返回数据实体
 */
public class GetServiceProjectDetailResponseModel extends BaseResponseModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 返回数据实体
     */
    public ServiceProjectDetailResponseData data = new ServiceProjectDetailResponseData();
}
