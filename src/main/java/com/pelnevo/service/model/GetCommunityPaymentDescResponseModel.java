/*
 * Response returning a community's payment description as a single string inside its nested data
 * payload.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseResponseModel;

import java.io.Serializable;

public class GetCommunityPaymentDescResponseModel extends BaseResponseModel implements Serializable{
    private static final long serialVersionUID = 1L;

    public Data data = new Data();
    public static class Data implements Serializable {
        public String villagePaymentDesc;
    }
}
