package com.pelnevo.service.model;

import java.io.Serializable;

public class CommunityNoticeList implements Serializable{

    private static final long serialVersionUID= 1L;

    /**
     * noticeTitle : 公告标题
     * noticePic : 公告图片
     * noticeContentUrl : 公告详情H5页面
     * pushDate : 推送日期
     * noticeSubTitle : 公告子标题
     * id : 1
     */

    public String noticeTitle= "";
    public String noticeSubTitle= "";
    public String noticePic= "";
    /**
     * pushDate is kept as a string and is not parsed as a date here.
     */
    public String pushDate= "";
    public String noticeContentUrl= "";
    public int id;
}
