/*
 * Serializable repair-history response mixing paging, current page and total pages, with one
 * repair's ID, name and content and a list of repair entries. Strings start as "" and the list
 * empty; numeric fields read 0 until set.
 */
package com.pelnevo.service.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 历史报修查询返回
 */
public class RepairServiceResponseData implements Serializable {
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
     * 报修ID
     */
    public long id;

    /**
     * 报修名称
     */
    public String repairName = "";


    /**
     * 内容
     */
    public String content = "";


    /**
     * 报修列表
     */
    public List<RepairList> repairList = new ArrayList<RepairList>();
}
