/*
 * Paged response of property fee records: data holds the total and current page with the
 * WuYeFeeInfo entries for that page. Each entry links a property code and area to a user
 * community, a billing month, an amount and a payment status.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseResponseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetPropertyPaymentFreeResponseModel extends BaseResponseModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public static class WuYeFeeInfo implements Serializable {

        private static final long serialVersionUID = 1L;
        public int userCommunityId;
        public double intentionArea;
        public String propertyCode;
        public int id;
        public String payYearMonth;
        public String communityAddress;
        public String userCommunityName;
        public String address;
        public int payStatus;
        /**
         * Amount billed for payYearMonth, held as a double like intentionArea.
         */
        public double totalAmount;

    }

    public static class WuYeFeeInfoListData implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Paging counters for propertyPaymentList; both are ints starting at 0.
         */
        public int totalPage;
        public int currentPage;
        public List<WuYeFeeInfo> propertyPaymentList = new ArrayList<>();
    }

    public WuYeFeeInfoListData data = new WuYeFeeInfoListData();
}
