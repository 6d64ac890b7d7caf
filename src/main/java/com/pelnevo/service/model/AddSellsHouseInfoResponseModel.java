/*
 * Response envelope for AddSellsHouseInfoRequestModel; only the inherited status and message carry
 * information, because the data type is empty.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseResponseModel;

import java.io.Serializable;

public class AddSellsHouseInfoResponseModel extends BaseResponseModel implements Serializable{

    private static final long serialVersionUID= 1L;

    /**
     * data : {}
     */
    public AddSellsHouseInfoResponseData data= new AddSellsHouseInfoResponseData();
}
