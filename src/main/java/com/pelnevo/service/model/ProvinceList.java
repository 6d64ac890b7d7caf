/*
 * Province row pairing a long id with a provinceName that starts empty.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

/**
 * 获取省份返回List实体
 */
public class ProvinceList implements Serializable {
    private static final long serialVersionUID = 1L;

    public String provinceName="";
    public long id;

}
