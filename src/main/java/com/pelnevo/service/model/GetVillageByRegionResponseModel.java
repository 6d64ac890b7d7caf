/*
 * Response wrapper whose data field carries a VillageByRegionResponseData payload. The payload is
 * created at construction, so a fresh instance starts with non-null data.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseResponseModel;

import java.io.Serializable;

/**
 * 获取社区列表-返回数据实体
 */
public class GetVillageByRegionResponseModel extends BaseResponseModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 返回实体
     */
    public VillageByRegionResponseData data = new VillageByRegionResponseData();
}
