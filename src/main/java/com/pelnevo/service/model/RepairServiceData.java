package com.pelnevo.service.model;

import java.io.Serializable;

/**
 * 历史报修查询请求参数
 */
public class RepairServiceData implements Serializable {
    /**
     * repairType defaults to 0, outside the listed choices 1 to 4, until the caller sets it.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 查询状态 （可选项：全部1,  处理中2,  已完成3,  已评价4）
     */
    public long repairType;


    /**
     * 当前查询页数
     */
    public long currentPage;


    /**
     * 查询当前页显示多少个记录
     */
    public long pageSize;
}
