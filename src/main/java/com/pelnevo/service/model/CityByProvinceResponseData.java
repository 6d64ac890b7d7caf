/*
 * Serializable holder of a city list that starts empty rather than null, so a fresh instance can
 * be iterated directly.
 */
package com.pelnevo.service.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取城市列表请求返回
 */
public class CityByProvinceResponseData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 城市列表
     */
    public List<CityList> cityList = new ArrayList<CityList>();
}
