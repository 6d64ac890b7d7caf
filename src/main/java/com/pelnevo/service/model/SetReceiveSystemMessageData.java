/*
 * Serializable flag for receiving system messages, held in an int that starts at 0.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

/**
 *  设置系统消息通知
 */
public class SetReceiveSystemMessageData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 是否接收系统消息
     */
    public int receiveSystemMessage = 0;
}
