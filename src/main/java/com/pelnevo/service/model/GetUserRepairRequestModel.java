/*
 * Request wrapper whose data field carries a UserRepairRequestData payload. The payload is created
 * up front, so callers set its fields directly.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;

/**
 * 获取房产信息列表
 */
public class GetUserRepairRequestModel extends BaseRequestModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 请求参数数据
     */
    public UserRepairRequestData data = new UserRepairRequestData();

}
