/*
 * Response holding the cities of a province; data is built with the instance, so it is non-null
 * until something replaces it.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseResponseModel;

import java.io.Serializable;

public class GetCityByProvincetResponseModel extends BaseResponseModel implements Serializable{
    private static final long serialVersionUID = 1L;

    public CityByProvinceResponseData data = new CityByProvinceResponseData();
}
