/*
 * Response envelope for AddUsedGoodsRequestModel; success or failure is read only from the
 * inherited status and message.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseResponseModel;

import java.io.Serializable;

public class AddUsedGoodsResponseModel extends BaseResponseModel implements Serializable{

    private static final long serialVersionUID= 1L;

    /**
     * data : {}
     */
    public AddUsedGoodsResponseData data= new AddUsedGoodsResponseData();
}
