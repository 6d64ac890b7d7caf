/*
 * Response wrapper whose data field carries a UserSuggestionResponseData payload. The payload is
 * created at construction, so a fresh instance has non-null data.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseResponseModel;

import java.io.Serializable;

/**
 * 获取投诉建议原因
 */
public class GetUserSuggestionResponseModel extends BaseResponseModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 返还结果实体
     */
    public UserSuggestionResponseData data = new UserSuggestionResponseData();
}
