/*
 * Serializable holder of one province ID; as a primitive long it reads 0 until assigned.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

public class CityByProvinceData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 省的ID
     */
    public long provincetId;
}
