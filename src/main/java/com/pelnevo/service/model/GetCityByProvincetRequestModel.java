/*
 * Request for the cities of one province, carrying its query in a data payload alongside the base
 * request fields.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;

public class GetCityByProvincetRequestModel extends BaseRequestModel implements Serializable{

	private static final long serialVersionUID = 1L;

	public CityByProvinceData data = new CityByProvinceData();
}
