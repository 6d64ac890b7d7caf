/*
 * Serializable holder of file content as a single string, starting as "".
 */
package com.pelnevo.service.model;

import java.io.Serializable;

/**
 * 文件数据
 */
public class UploadHeadPicData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 文件（以2进制格式传输）
     */
    public String file = "";
}
