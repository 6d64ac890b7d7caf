/*
 * Request wrapper whose data is a nested Data holding one phone string. The string starts empty
 * rather than null until the caller sets it before sending.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;

/**
 * 刷新rongToken-请求数据实体
 */
public class RefreshTokenRequestModel extends BaseRequestModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 请求数据实体
     */
    public Data data = new Data();

    public static class Data implements Serializable{
        private static final long serialVersionUID = 1L;

        /**
         * 手机号
         */
        public String phone = "";
    }
}
