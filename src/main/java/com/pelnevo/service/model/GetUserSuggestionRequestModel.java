/*
 * Request wrapper whose data field carries a UserSuggestionRequestData payload. The payload is
 * created up front, so callers fill its fields before sending.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;

/**
 * 获取投诉建议原因
 */
public class GetUserSuggestionRequestModel extends BaseRequestModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 请求参数数据
     */
    public UserSuggestionRequestData data = new UserSuggestionRequestData();

}
