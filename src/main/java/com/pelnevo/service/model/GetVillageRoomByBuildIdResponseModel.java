/*
 * Response wrapper for a list of rooms. Its data is a LouHaoData whose roomList starts empty. Each
 * FangHaoEntity pairs an integer id with a roomAddress string.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseResponseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 根据楼号返回选择的房号
 */
public class GetVillageRoomByBuildIdResponseModel extends BaseResponseModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 返回数据实体
     */
    public LouHaoData data = new LouHaoData();

    /**
     * Despite the shared simple name, this is not the LouHaoData nested in
     * GetVillageBuildingResponseModel. This one holds roomList, so references must be qualified by
     * the outer class.
     */
    public static class LouHaoData implements Serializable{
        private static final long serialVersionUID = 1L;

        public List<FangHaoEntity>roomList=new ArrayList<>();
    }


    public static class FangHaoEntity implements Serializable{
        private static final long serialVersionUID = 1L;

        public int id;
        public String roomAddress;
    }
}
