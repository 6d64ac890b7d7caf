/*
 * Request model with no fields of its own; all it sends comes from BaseRequestModel.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;

/**
 * 获取用户授权的社区列表-提交参数实体
 */
public class GetUserCommunityRequestModel extends BaseRequestModel implements Serializable {
    private static final long serialVersionUID = 1L;

}
