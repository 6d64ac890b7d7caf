/*
 * Response envelope for saving an order; data starts as an empty SaveOrderResponseData instead of
 * null, so reading it needs no null check.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseResponseModel;

import java.io.Serializable;

public class SaveOrderResponseModel extends BaseResponseModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public SaveOrderResponseData data = new SaveOrderResponseData();
}
