/*
 * Message list row with a long id, a long type code, and content and date strings that start
 * empty.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

/**
 * 获取所有消息返回List数据实体
 */
public class MessageList implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    public String messageContent="";
    public long messageType;
    public String messageDate="";

}
