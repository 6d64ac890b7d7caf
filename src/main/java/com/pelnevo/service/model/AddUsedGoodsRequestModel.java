/*
 * Wraps AddUsedGoodsRequestData in data and sends it with the envelope and token from
 * BaseRequestModel.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;

public class AddUsedGoodsRequestModel extends BaseRequestModel implements Serializable{

    private static final long serialVersionUID= 1L;
    
    public AddUsedGoodsRequestData data= new AddUsedGoodsRequestData();
}
