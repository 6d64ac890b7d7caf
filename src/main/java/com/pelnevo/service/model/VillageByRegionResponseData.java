/*
 * Wraps one field, a list of VillageList entries, which starts as an empty ArrayList, not null.
 */
package com.pelnevo.service.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 根据城市获取小区列表返回
 */
public class VillageByRegionResponseData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 小区列表
     */
    public List<VillageList> villageList = new ArrayList<VillageList>();
}
