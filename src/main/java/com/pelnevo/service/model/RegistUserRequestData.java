/*
 * Registration request of phone, validation code, a password entered twice and an agreement flag.
 * Strings start as "" and the primitive long flag as 0 until set.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

/**
 * 注册数据接口
 */
public class RegistUserRequestData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 手机号码/账号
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


    /**
     * 是否同意协议
     */
    public long isAgreement;
}
