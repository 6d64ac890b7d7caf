/*
 * Response wrapper whose data is a nested Data holding one rongToken string. The string starts
 * empty, so an unfilled response gives an empty token rather than null.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseResponseModel;

import java.io.Serializable;

/**
 * 刷新rongToken-返回数据实体
 */
public class RefreshTokenResponseModel extends BaseResponseModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 返回数据实体
     */
    public Data data = new Data();

    public static class Data implements Serializable{
        private static final long serialVersionUID = 1L;

        /**
         * rongToken
         */
        public String rongToken = "";
    }

}
