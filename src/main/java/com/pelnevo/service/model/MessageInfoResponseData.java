/*
 * Serializable page of message entries with current page and total page count; the message list
 * starts empty, so an empty page needs no null check.
 */
package com.pelnevo.service.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 查询消息列表返回的参数
 */
public class MessageInfoResponseData implements Serializable {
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
     * 消息列表
     */
    public List<MessageList> messageList = new ArrayList<MessageList>();
}
