package com.pelnevo.service.model;

import com.pelnevo.service.BaseResponseModel;

import java.io.Serializable;

/**
 * Response envelope for UpdateGoodsCarNumber calls: the nested UpdateGood payload returns
 * goodsNumber and totalPrice, and both read as zero until filled.
 */
public class UpdateGoodsCarNumberResponseModel extends BaseResponseModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public UpdateGood data = new UpdateGood();

    /**
     * Static nested, so it can be built without an enclosing response instance.
     */
    public static class UpdateGood implements Serializable {
        private static final long serialVersionUID = 1L;
        public int goodsNumber = 0;//商品数量
        public double totalPrice = 0;
    }
}
