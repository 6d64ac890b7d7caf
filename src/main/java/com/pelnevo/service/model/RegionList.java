/*
 * City row pairing a long id with a cityname string that starts empty.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

/**
 * 根据省份id获取城市返回数据
 */
public class RegionList implements Serializable {
    private static final long serialVersionUID = 1L;

    public String cityname="";
    public long id;

}
