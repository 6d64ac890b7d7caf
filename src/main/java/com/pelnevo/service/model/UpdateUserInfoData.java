/*
 * Serializable nickname update carrying the new nickname and the account name, both starting as ""
 * instead of null.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

/**
 * 更改昵称请求参数
 */
public class UpdateUserInfoData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 用户的名字
     */
    public String nickName = "";

    /**
     * 账号
     */
    public String userName = "";
}
