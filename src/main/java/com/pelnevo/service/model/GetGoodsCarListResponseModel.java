/*
 * Response carrying the goods car list inside a data payload that is built alongside the instance.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseResponseModel;

import java.io.Serializable;

public class GetGoodsCarListResponseModel extends BaseResponseModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public GoodsCarListResponseData data = new GoodsCarListResponseData();
}
