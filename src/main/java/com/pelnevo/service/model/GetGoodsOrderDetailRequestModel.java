/*
 * Request for one goods order's details, identified by the orderId placed in a nested payload.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;

public class GetGoodsOrderDetailRequestModel extends BaseRequestModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public static class GetOrderDetailData implements Serializable {

        private static final long serialVersionUID = 1L;
        /**
         * Int order key; stays 0 until the caller assigns it.
         */
        public int orderId;
    }

    public GetOrderDetailData data = new GetOrderDetailData();
}
