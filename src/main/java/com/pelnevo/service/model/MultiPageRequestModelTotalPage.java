/*
 * Paged request wrapper whose data is a MultiPageRequestEntity2 holding currentPage and totalPage.
 * Both are ints that default to 0 until the caller sets them before sending.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;

/**
 * 带总页数返回
 */
public class MultiPageRequestModelTotalPage extends BaseRequestModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 请求参数实体
     */
    public MultiPageRequestEntity2 data = new MultiPageRequestEntity2();

    /**
     * 用于提交参数
     */
    public static class MultiPageRequestEntity2 implements Serializable {
        public int currentPage;
        public int totalPage;
    }
}
