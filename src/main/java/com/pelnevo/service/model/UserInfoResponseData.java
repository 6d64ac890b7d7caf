/*
 * Serializable user profile: ID, account and nickname, head picture, mobile number, a default
 * community, a separate current community, a token string and the linked community list. Every
 * string starts as "", the list empty and the IDs 0, so a fresh instance has no null fields. The
 * default and current community pairs are separate fields, so changing one leaves the other
 * unchanged.
 */
package com.pelnevo.service.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息
 */
public class UserInfoResponseData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 普通用户ID
     */
    public long id;

    /**
     * 用户名(手机号码)
     */
    public String userName = "";

    /**
     * 用户昵称
     */
    public String nickName = "";

    /**
     * 用户头像
     */
    public String headPic = "";

    /**
     * 手机号码
     */
    public String mobileNo = "";

    /**
     * 默认的小区ID
     */
    public long defaultCommunityId;

    /**
     * 默认的社区号的名字
     */
    public String defaultCommunityName = "";


    /**
     * 临时的字段存储者当前的社区号的id
     */
    public long tmpCurrentCommunityId;

    /**
     * 临时的字段存储者当前的社区号的姓名
     */
    public String tmpCurrentCommunityName = "";


    /**
     * 当前融云Id
     */
    public String rongToken = "";


    /**
     * 关联的社区号
     */
    public List<MyCommunityList> userCommunityList = new ArrayList<MyCommunityList>();

}
