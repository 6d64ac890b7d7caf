package com.pelnevo.service.model;

import java.io.Serializable;

/**
 * 获取意见详情返回
 */
public class UserSuggestionDetailResponseData implements Serializable {
    /**
     * Every numeric code starts at 0, which none of the listed ranges include; the three strings
     * start empty.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 处理状态 1：未处理 2：处理中 3:客服已回复 4:已完成
     */
    public long transactStatus;


    /**
     * 是否评价 1:未评价 2：已评价
     */
    public long isSatisfaction;


    /**
     * 回复意见ID
     */
    public long replySuggestionId;


    /**
     * 满意程度 1：很满意 2：满意 3:挺好 4:基本满意 5:一般般
     */
    public long satisfactionScore;


    /**
     * 意见内容
     */
    public String suggestionContent = "";

    /**
     * 回复内容
     */
    public String replySuggestionContent = "";

    /**
     * 完成时间
     */
    public String transactDate = "";
}
