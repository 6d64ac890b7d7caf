/*
 * Response for one goods order, nesting the order under data.goodsOrder with its amounts, status
 * codes and goods list. Each level is created with the instance, so a freshly built object can be
 * walked down to goodsList without meeting null.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseResponseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetGoodsOrderDetailResponseModel extends BaseResponseModel implements Serializable {
    private static final long serialVersionUID = 1L;


    public static class OrderDetailEntity implements Serializable {
        public int id = 0;
        public String orderCode = "";
        public int orderStatus = 0;
        public int payStatus = 0;
        public int payType = 0;
        /**
         * Amount kept as a double; the int status and count fields around it all start at 0.
         */
        public double payAmount = 0;
        public int goodsNumber = 0;
        public String imageUrl = "";
        public String createdDate = "";
        public List<GoodEntity> goodsList = new ArrayList<>();
    }

    public static class OrderDetailData implements Serializable {
        public OrderDetailEntity goodsOrder = new OrderDetailEntity();
    }

    public OrderDetailData data = new OrderDetailData();
}
