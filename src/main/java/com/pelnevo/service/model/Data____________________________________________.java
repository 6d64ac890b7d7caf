/*
 * Serializable request payload with one numeric city ID field, which stays zero unless assigned.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

/**
 *  城市ID请求参数
 */
public class Data____________________________________________ implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     *  城市ID
     */
    public long cityId;
}
