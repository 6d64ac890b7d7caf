/*
 * Paged response of property car fee records: data carries the total and current page plus the
 * CarFeeInfo entries for that page. Each entry ties a car code and number to a user community, a
 * billing month, an amount and a payment status.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseResponseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetPropertyCarFreeResponseModel extends BaseResponseModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public static class CarFeeInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public String carCode;
        public String communityAddress;
        public String carNumber;
        public String userCommunityName;
        public int id;
        /**
         * Amount billed for the month in payYearMonth, held as a double.
         */
        public double totalAmount;
        public String payYearMonth;
        public String address;
        public int userCommunityId;
        public int payStatus;
    }

    public static class CarFeeInfoListData implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Paging counters for propertyCarList; both are ints starting at 0.
         */
        public int totalPage;
        public int currentPage;
        public List<CarFeeInfo> propertyCarList = new ArrayList<>();
    }

    public CarFeeInfoListData data = new CarFeeInfoListData();
}
