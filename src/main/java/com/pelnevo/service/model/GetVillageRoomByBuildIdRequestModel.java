/*
 * Request wrapper whose data is a FangHaoData holding a single integer buildId. The id defaults to
 * 0 until the caller sets it before sending.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;

/**
 * 根据楼号返回选择的房号
 */
public class GetVillageRoomByBuildIdRequestModel extends BaseRequestModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 数据实体
     */
    public FangHaoData data = new FangHaoData();

    public static class FangHaoData implements Serializable{
        private static final long serialVersionUID = 1L;

        public int buildId;
    }
}
