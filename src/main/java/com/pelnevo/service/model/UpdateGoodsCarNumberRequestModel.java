package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;

/**
 * Request envelope for UpdateGoodsCarNumber calls, carrying an UpdateGoodsCarNumberData payload
 * created with the model.
 */
public class UpdateGoodsCarNumberRequestModel extends BaseRequestModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public UpdateGoodsCarNumberData data = new UpdateGoodsCarNumberData();
}
