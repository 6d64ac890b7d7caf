/*
 * Response wrapper whose data field carries a UserRepairResponseData payload. The payload is
 * created up front, so a fresh instance has non-null data.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseResponseModel;

import java.io.Serializable;

/**
 * 获取房产信息列表
 */
public class GetUserRepairResponseModel extends BaseResponseModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 返还结果实体
     */
    public UserRepairResponseData data = new UserRepairResponseData();
}
