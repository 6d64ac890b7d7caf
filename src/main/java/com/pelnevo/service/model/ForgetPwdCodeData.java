/*
 * Serializable holder of one phone number string, initialized to "" rather than null.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

/**
 * 获取手机号码的返回
 */
public class ForgetPwdCodeData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 手机号码
     */
    public String phone = "";
}
