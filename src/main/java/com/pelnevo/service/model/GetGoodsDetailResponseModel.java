/*
 * Response describing one product: identity, names, prices, stock and sales figures, groupon
 * limits and pictures, all inside one GoodDetailEntity payload. Every string field starts as an
 * empty string and the picture list starts empty, so a newly built instance holds no null strings
 * or lists.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseResponseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetGoodsDetailResponseModel extends BaseResponseModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public static class GoodDetailImageEntity implements Serializable {
        public int id = 0;
        public String picName = "";
        public String picPath = "";
    }

    public static class GoodDetailEntity implements Serializable {
        public int isNewUserSale;
        /**
         * Starts at -1, the only numeric field here with a non-zero default; every other number
         * starts at 0.
         */
        public int goodsNewUserRestrictionsNumber = -1;
        /**
         * Held as a float, while goodsPrice is a double and goodsMarketPrice a string, so prices
         * must be brought to one type before comparing them.
         */
        public float goodsNewUserPrice;
        public int goodsId = 0;
        public int grouponId = 0;
        public String goodsCode = "";
        public String goodsName = "";
        public String goodsSubName = "";
        public String grouponDescription = "";
        public int currentGrouponRestrictions = 0;
        public int currentRestrictionsNumber = 0;
        public double goodsPrice = 0;
        public String goodsUnits = "";
        /**
         * The sales count and the goods-number fields below are kept as strings, so any arithmetic
         * on them needs parsing first.
         */
        public String sellNumber = "";
        public String goodsProducer = "";
        public String goodsStore = "";
        public String goodsPicture = "";
        public String goodsDesc = "";
        public String goodsMarketPrice = "";
        public String grouponEndDate = "";
        public String minGoodsNum = "";
        public String gouponGoodsNum = "";
        /**
         * Kept as a long starting at 0, unlike the string grouponEndDate above.
         */
        public long deliveryDate = 0;

        public int goodsSellOut; //商品是否售罄（0：未售罄，1：已售罄）
        public int isCommunitySale = 0; // 小区是否有货(0表示无货/1表示有货）
        /**
         * Picture entries for the product, separate from the single goodsPicture string; starts
         * empty.
         */
        public List<GoodDetailImageEntity> goodsPictureList = new ArrayList<>();
    }

    public GoodDetailEntity data = new GoodDetailEntity();

}
