/*
 * Paged response of house resource messages: data holds the total and current page numbers plus
 * the entries for that page. Each XuanShangEntity gives one house's name, address, intended area,
 * community name, phone and creator.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseResponseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetHouseResourcesMessageResponseModel extends BaseResponseModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public static class XuanShangEntity implements Serializable {
        private static final long serialVersionUID = 1L;
        public int id;
        public String houseName;
        public String houseAddress;
        /**
         * Area held as a double, so fractional values survive.
         */
        public double intentionArea;
        public String userCommunityName;
        public String housePhone;
        public String createdName;
    }

    public static class GetHouseResourcesMessageData implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Paging counters returned with the list; both are ints starting at 0.
         */
        public int totalPage;
        public int currentPage;
        public List<XuanShangEntity> houseResourcesMessageList = new ArrayList<>();
    }

    public GetHouseResourcesMessageData data = new GetHouseResourcesMessageData();
}
