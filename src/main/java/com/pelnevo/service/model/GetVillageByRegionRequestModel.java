/*
 * Request wrapper whose data field carries a VillageByRegionRequestData payload. The payload is
 * created up front, so callers set its fields before sending.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;

/**
 * 获取社区列表-提交参数实体
 */
public class GetVillageByRegionRequestModel extends BaseRequestModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 提交载体数据
     */
    public VillageByRegionRequestData data = new VillageByRegionRequestData();

}
