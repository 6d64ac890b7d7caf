/*
 * Holds one page of suggestions plus the current page and total page count; the list starts as an
 * empty ArrayList, not null.
 */
package com.pelnevo.service.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取意见列表返回
 */
public class UserSuggestionResponseData implements Serializable {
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
     * 意见列表
     */
    public List<SuggestionList> suggestionList = new ArrayList<SuggestionList>();
}
