/*
 * Response envelope for adding buyer house info; data is created up front rather than left null.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseResponseModel;

import java.io.Serializable;

public class AddBuyersHouseInfoResponseModel extends BaseResponseModel implements Serializable{

    private static final long serialVersionUID = 1L;

    /**
     * data : {}
     */
    public AddBuyersHouseInfoResponseData data= new AddBuyersHouseInfoResponseData();
}
