package com.pelnevo.service.model;

import java.io.Serializable;

/**
 * 版本更新返回
 */
public class VersionCheckResponseData implements Serializable {
    /**
     * forceUpdate and version start at 0; apkName and link start empty, not null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 是否需要强制升级 (0: 否 1：是)
     */
    public long forceUpdate;


    /**
     * 最新版本
     */
    public int version = 0;



    /**
     * apk 名称
     */
    public String apkName = "";

    /**
     * 升级 apk 的网络下载路径
     */
    public String link = "";
}
