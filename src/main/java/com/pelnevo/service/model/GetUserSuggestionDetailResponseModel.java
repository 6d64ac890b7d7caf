/*
 * Response wrapper whose data field carries a UserSuggestionDetailResponseData payload. The
 * payload is created at construction, so a fresh instance starts with non-null data.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseResponseModel;

import java.io.Serializable;

/**
 * 获取业主投诉详情
 */
public class GetUserSuggestionDetailResponseModel extends BaseResponseModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 返还结果实体
     */
    public UserSuggestionDetailResponseData data = new UserSuggestionDetailResponseData();
}
