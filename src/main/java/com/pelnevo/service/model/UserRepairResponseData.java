package com.pelnevo.service.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 历史报修查询返回
 */
public class UserRepairResponseData implements Serializable {
    /**
     * Paging totals plus repairList of UserRepairList items, which starts empty rather than null.
     */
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
     * 报修列表
     */
    public List<UserRepairList> repairList = new ArrayList<UserRepairList>();
}
