/*
 * Registration response wrapper carrying a RegistUserResponseData payload in data, created at
 * construction so a fresh instance has non-null data.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseResponseModel;

import java.io.Serializable;

/**
 * 用户注册返回参数
 */
public class RegistUserResponseModel extends BaseResponseModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public RegistUserResponseData data= new RegistUserResponseData();

}
