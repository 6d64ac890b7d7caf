/*
 * Request wrapper whose data is a BuyGoodData holding one integer buyGoodsId. The id defaults to 0
 * until the caller sets it before sending.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;

public class RemoveUserToBuyGoodsRequestModel extends BaseRequestModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 请求参数实体
     */
    public BuyGoodData data = new BuyGoodData();

    public static class BuyGoodData implements Serializable{
        private static final long serialVersionUID = 1L;

        public int buyGoodsId;
    }

}
