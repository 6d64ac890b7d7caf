/*
 * One suggestion list entry: its text, the author and assignee ids and names, anonymity, category,
 * picture and handling state; strings default to empty instead of null.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

public class SuggestionList implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    public String content = "";
    public long fromUserId;//发表用户id
    public String fromUserName = "";//发表用户姓名
    public long toUserId;//负责人用户id
    public String toUserName = "";//负责人姓名
    /**
     * Numeric flag kept as a long, like the other codes in this class.
     */
    public long isAnonymous;
    public long suggestionType;//意见类目
    public String suggestionPicUrl = "";//意见图片
    public long transactStatus;//处理状态编号
    public long showRedDot;//是否显示小红点 1.显示，0不显示
    public String transactDate = "";//处理时间
}
