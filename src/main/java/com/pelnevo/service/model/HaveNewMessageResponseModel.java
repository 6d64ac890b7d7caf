/*
 * Response wrapper whose data carries one integer flag, newMessage. The flag stays 0 until the
 * response sets it, and by the field's own note 0 means no new message.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseResponseModel;

import java.io.Serializable;

/**
 * 获取是否有新消息接口
 */
public class HaveNewMessageResponseModel extends BaseResponseModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 返回数据集
     */
    public HaveNewMessageData data = new HaveNewMessageData();

    public static class HaveNewMessageData implements Serializable{
        private static final long serialVersionUID = 1L;

        //是否有新消息-0：否；1：是
        public int newMessage;
    }
}
