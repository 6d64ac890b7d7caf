/*
 * Serializable holder of region entries; the list, named cityList, starts empty rather than null.
 */
package com.pelnevo.service.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取区域列表请求返回
 */
public class RegionByCityResponseData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 区域列表
     */
    public List<RegionList> cityList = new ArrayList<RegionList>();
}
