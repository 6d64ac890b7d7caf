package com.pelnevo.service.model;

import java.io.Serializable;

public class AdvertList implements Serializable{

    private static final long serialVersionUID= 1L;

    /**
     * advertTitle : 广告标题
     * advertPic : 广告banner图
     * advertType : 1商家  2游乐  3精品  4预定
     * advertTargetPath : 广告跳转路径
     * id : 3
     */

    public String advertTitle= "";
    public String advertPic= "";
    /**
     * The value is 0 until filled, while only 1 to 4 are listed types.
     */
    public int advertType;
    public String advertTargetPath= "";
    public int id;
}
