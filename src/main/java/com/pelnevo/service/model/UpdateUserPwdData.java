/*
 * Password reset request of phone, validation code and two password entries; all four strings
 * start as "" rather than null.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

/**
 * 密码重置请求数据
 */
public class UpdateUserPwdData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 手机号码
     */
    public String phone = "";

    /**
     * 验证码
     */
    public String validateCode = "";

    /**
     * 密码1
     */
    public String pwd1 = "";

    /**
     * 密码2
     */
    public String pwd2 = "";
}
