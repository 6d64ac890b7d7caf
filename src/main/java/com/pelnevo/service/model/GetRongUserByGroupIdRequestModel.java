/*
 * Request naming one group by its string id, sent in a nested payload, to look up that group's
 * users.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;

public class GetRongUserByGroupIdRequestModel extends BaseRequestModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public static class GetOrderDetailData implements Serializable {

        private static final long serialVersionUID = 1L;
        /**
         * Group key as a string; null until the caller sets it.
         */
        public String groupId;
    }

    public GetOrderDetailData data = new GetOrderDetailData();
}
