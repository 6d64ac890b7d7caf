/*
 * Holds a login's phone and password, both starting as empty strings rather than null.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

/**
 * 数据登录条件的存储
 */
public class UserLoginData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 手机号码
     */
    public String phone = "";

    /**
     * 密码
     */
    public String password = "";
}
