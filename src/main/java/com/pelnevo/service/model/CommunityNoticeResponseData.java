/*
 * Serializable notice response of a property phone, a description, a notice list and a community
 * village ID. Strings start as "" and the list empty, so these fields read non-null on a fresh
 * instance.
 */
package com.pelnevo.service.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取社区通告返回数据
 */
public class CommunityNoticeResponseData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 物业电话
     */
    public String propertyPhone = "";

    /**
     * 描述信息
     */
    public String description = "";

    /**
     * 通告列表
     */
    public List<CommunityNoticeList> communityNoticeList = new ArrayList<CommunityNoticeList>();

    /**
     * 小区ID
     */
    public long communityVillageId;

}
