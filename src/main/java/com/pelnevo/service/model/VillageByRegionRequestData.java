/*
 * Carries the city ID whose villages are asked for; zero when unset.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

/**
 * 根据城市ID获取小区数据请求
 */
public class VillageByRegionRequestData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 城市ID
     */
    public long cityId;
}
