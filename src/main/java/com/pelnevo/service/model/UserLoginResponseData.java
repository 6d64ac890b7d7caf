/*
 * Carries an auth flag and an access token; token has no initializer, so it starts null.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

/**
 * 物业接口授权认证请求
 */
public class UserLoginResponseData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 是否授权认证成功 (0: 否 1：是)
     */
    public long isAuth;


    /**
     * 访问令牌
     */
    public String token;
}
