/*
 * Request for the regions of a city; it adds no payload of its own beyond the base request fields.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;

public class GetRegionByCityRequestModel extends BaseRequestModel implements Serializable {

	private static final long serialVersionUID = 1L;
}
