/*
 * Serializable flag for receiving property messages, held in an int that starts at 0.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

/**
 * 设置物业消息通知
 */
public class SetReceivePropertyMessageData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 是否接收物业消息
     */
    public int ReceivePropertyMessage = 0;
}
