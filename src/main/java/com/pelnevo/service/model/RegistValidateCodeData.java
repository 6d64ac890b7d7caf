/*
 * Serializable holder of one mobile phone string that starts as "" rather than null.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

/**
 * 忘记保存的返回手机号码
 */
public class RegistValidateCodeData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 移动电话
     */
    public String phone = "";
}
