/*
 * Request model adding no fields to BaseRequestModel, so only inherited request fields are
 * carried.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;

/**
 * 服务请求中如果没有data，统一用这个model
 */
public class EmptyRequestModel extends BaseRequestModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
