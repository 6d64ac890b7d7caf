/*
 * Request wrapper whose data field carries a UserSuggestionDetailRequestData payload. The payload
 * is created up front, so callers fill its fields before sending.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;

/**
 * 获取业主投诉详情
 */
public class GetUserSuggestionDetailRequestModel extends BaseRequestModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 请求参数数据
     */
    public UserSuggestionDetailRequestData data = new UserSuggestionDetailRequestData();

}
