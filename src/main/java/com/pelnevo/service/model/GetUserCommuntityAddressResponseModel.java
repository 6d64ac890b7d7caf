/*
 * Response wrapper for a list of address records. Its data holds an AddressList whose addressList
 * starts empty. Each AddressInfo pairs an integer id with name, phone and address text.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseResponseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取社区的房产地址列表
 */
public class GetUserCommuntityAddressResponseModel extends BaseResponseModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 返还结果实体
     */
    public AddressList data = new AddressList();

    public static class AddressList implements Serializable {
        private static final long serialVersionUID = 1L;

        public List<AddressInfo> addressList = new ArrayList<>();
    }

    public static class AddressInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        public int id;
        public String userName;
        public String userPhone;
        public String userAddress;

        /**
         * Joins name, phone and address with bare commas. A record holding A, B and C gives
         * "A,B,C", and a field that was never set shows up as the text null.
         */
        @Override
        public String toString() {
            return userName + "," + userPhone + "," + userAddress;
        }
    }
}
