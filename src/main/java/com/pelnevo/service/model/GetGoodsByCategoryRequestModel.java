/*
 * Request for goods in one category; the query fields sit in a data payload created with the
 * instance.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;

public class GetGoodsByCategoryRequestModel extends BaseRequestModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public GoodsByCategoryData data = new GoodsByCategoryData();
}
