/*
 * Response wrapper for a paged list. Its data is a ToBuyData holding currentPage, totalPage and a
 * userToBuyGoodsList of ToBuyEntity rows. Each row has an id, a goods name, a creation date
 * string, and a community id and name.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseResponseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetUserToBuyGoodsResponseModel extends BaseResponseModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 返回结果
     */
    public ToBuyData data = new ToBuyData();


    public static class ToBuyEntity implements Serializable{
        private static final long serialVersionUID = 1L;

        public int id;
        public String buyGoodsName;
        public String createdDate;
        public int userCommunityId;
        public String userCommunityName;
    }

    public static class ToBuyData implements Serializable{
        private static final long serialVersionUID = 1L;

        /**
         * Both page counters default to 0 and the list starts empty until the response fills them.
         */
        public int currentPage;
        public int totalPage;
        public List<ToBuyEntity> userToBuyGoodsList=new ArrayList<>();
    }

}
