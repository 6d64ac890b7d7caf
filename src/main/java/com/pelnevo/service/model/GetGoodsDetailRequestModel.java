/*
 * Request for one product's details, naming the goods and the groupon it is viewed under in a
 * nested payload.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;

public class GetGoodsDetailRequestModel extends BaseRequestModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public static class GoodsDetailData implements Serializable {

        private static final long serialVersionUID = 1L;
        public int goodsId;
        /**
         * Sent alongside goodsId; both ints default to 0 when left unset.
         */
        public int grouponId;
    }

    public GoodsDetailData data = new GoodsDetailData();
}
