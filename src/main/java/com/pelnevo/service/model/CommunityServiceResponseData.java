/*
 * Serializable response that mixes paging fields with one service's ID, name, telephone and
 * content and a list of service entries. Strings start as "" and the list empty. With currentPage
 * 3 and totalPage 3, the page held is the last one and no later page exists.
 */
package com.pelnevo.service.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 查询社区便民服务
 */
public class CommunityServiceResponseData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 当前页码
     */
    public long currentPage;

    /**
     * 总页数
     */
    public long totalPage;


    /**
     * 服务ID
     */
    public long id;

    /**
     * 服务名称
     */
    public String serviceName = "";


    /**
     * 电话
     */
    public String telephone = "";


    /**
     * 内容
     */
    public String content = "";


    /**
     * 服务列表
     */
    public List<CommunityServiceList> communityServiceList = new ArrayList<CommunityServiceList>();
}
