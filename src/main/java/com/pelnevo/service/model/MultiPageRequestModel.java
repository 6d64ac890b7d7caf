/*
 * Request wrapper that sends a shared MultiPageRequestEntity in its data field. The entity is
 * created up front, so callers set the paging values directly.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;
import com.pelnevo.service.MultiPageRequestEntity;

import java.io.Serializable;

/**
 * 带分页的通用提交实体
 */
public class MultiPageRequestModel extends BaseRequestModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 请求参数实体
     */
    public MultiPageRequestEntity data = new MultiPageRequestEntity();
}
