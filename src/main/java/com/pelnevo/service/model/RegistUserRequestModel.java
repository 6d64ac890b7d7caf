/*
 * Registration request wrapper carrying a RegistUserRequestData payload in data, created up front
 * so callers set its fields directly.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;

/**
 * 用户注册输入参数
 */
public class RegistUserRequestModel extends BaseRequestModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public RegistUserRequestData data=new RegistUserRequestData();

}
