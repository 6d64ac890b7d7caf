/*
 * Wraps an AddGoodsCarRequestData in data, with the token copied in by the BaseRequestModel
 * constructor.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;

public class AddGoodsCarRequestModel extends BaseRequestModel implements Serializable {

    private static final long serialVersionUID= 1L;

    public AddGoodsCarRequestData data= new AddGoodsCarRequestData();

}
