/*
 * Serializable holder of the province list, which starts empty rather than null when constructed.
 */
package com.pelnevo.service.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取省列表请求返回
 */
public class ProvinceResponseData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 省列表
     */
    public List<ProvinceList> provinceList = new ArrayList<ProvinceList>();
}
