/*
 * Request model with no fields of its own; only the BaseRequestModel content is sent.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;

/**
 * 获取用户信息
 */
public class GetUserInfoRequestModel extends BaseRequestModel implements Serializable {
    private static final long serialVersionUID = 1L;

}
