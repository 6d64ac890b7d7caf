/*
 * Response wrapper whose data carries a new-notice flag and a notice count. Both integers default
 * to 0 until filled, so an unfilled instance reads as no notices.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseResponseModel;

import java.io.Serializable;

/**
 * 获取是否有新通知接口
 */
public class HaveNewNoticeResponseModel extends BaseResponseModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 返回数据集
     */
    public HaveNewNoticeData data = new HaveNewNoticeData();

    public static class HaveNewNoticeData implements Serializable{
        private static final long serialVersionUID = 1L;

        //是否有新通知-0：否；1：是
        public int newNotice;

        //通知个数
        public int noticeNumber;
    }
}
