/*
 * Response envelope for AddGoodsCarRequestModel; data carries the returned goodsCarId, which reads
 * 0 until filled from the response.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseResponseModel;

import java.io.Serializable;

public class AddGoodsCarResponseModel extends BaseResponseModel implements Serializable{

    private static final long serialVersionUID = 1L;

    /**
     * data : {"goodsCarId":3}
     */
    public AddGoodsCarResponseData data= new AddGoodsCarResponseData();
}
