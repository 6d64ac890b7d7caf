/*
 * Response wrapper for a list of buildings. Its data is a LouHaoData whose buildingList starts
 * empty. Each LouHaoEntity pairs an integer id with a buildingNo held as text.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseResponseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 根据当前用户的所在社区返回楼号
 */
public class GetVillageBuildingResponseModel extends BaseResponseModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 返还数据结构实体
     */
    public LouHaoData data = new LouHaoData();

    /**
     * GetVillageRoomByBuildIdResponseModel also nests a class with this simple name, but the two
     * are distinct types with different list fields. References must therefore be qualified by the
     * outer class.
     */
    public static class LouHaoData implements Serializable{
        private static final long serialVersionUID = 1L;

        public List<LouHaoEntity>buildingList=new ArrayList<>();
    }

    public static class LouHaoEntity implements Serializable{
        private static final long serialVersionUID = 1L;

        public int id;
        public String buildingNo;
    }
}
