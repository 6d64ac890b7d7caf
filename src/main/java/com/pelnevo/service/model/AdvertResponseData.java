/*
 * Serializable response payload whose list of AdvertList entries starts as an empty ArrayList
 * rather than null.
 */
package com.pelnevo.service.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取通告返回数据
 */
public class AdvertResponseData implements Serializable{
    private static final long serialVersionUID = 1L;

    /**
     * 广告列表
     */
    public List<AdvertList> advertList = new ArrayList<AdvertList>();
}
