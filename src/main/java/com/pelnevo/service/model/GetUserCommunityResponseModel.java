/*
 * Response wrapper whose data field holds a UserCommunityResponseData payload. The payload is
 * created at construction, so a fresh instance starts with non-null data.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseResponseModel;

import java.io.Serializable;

/**
 * 获取用户授权的社区列表-返回数据实体
 */
public class GetUserCommunityResponseModel extends BaseResponseModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 返回数据实体
     */
    public UserCommunityResponseData data = new UserCommunityResponseData();
}
