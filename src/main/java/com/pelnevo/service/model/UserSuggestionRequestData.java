/*
 * Asks for one page of suggestions with a getType selector; all three fields start at zero.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

/**
 * 获取的意见列表请求
 */
public class UserSuggestionRequestData implements Serializable {
    private static final long serialVersionUID = 1L;


    /**
     *  1-处理中，2-已完成
     */
    public long getType;

    /**
     * 当前页
     */
    public long currentPage;


    /**
     * 查询当前页记录数
     */
    public long pageSize;
}
