/*
 * Request for a community's payment description, sending the community id inside a nested data
 * payload.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;

public class GetCommunityPaymentDescRequestModel extends BaseRequestModel implements Serializable{
    private static final long serialVersionUID = 1L;

    public GetCommunityPaymentDescData data = new GetCommunityPaymentDescData();

    public static class GetCommunityPaymentDescData implements Serializable {

        private static final long serialVersionUID = 1L;
        /**
         * Community to describe; as an int it stays 0 until the caller sets it.
         */
        public int communityId;
    }
}
