/*
 * Serializable holder of the returned head picture path, "" until set.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

/**
 * 更改头像
 */
public class UploadHeadPicResponseData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 图片请求的返回
     */
    public String headPicPath = "";
}
