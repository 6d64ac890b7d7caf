/*
 * Request wrapper whose data carries a single integer projectId for the entry to clear. The id
 * defaults to 0 until the caller sets it, and the payload is created up front.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;

/**
 * 清除我的预约-提交数据实体
 */
public class RemoveRemainRequestModel extends BaseRequestModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 请求入参实体类
     */
    public RemoveRemainData data = new RemoveRemainData();

    /**
     * 请求入参实体类
     */
    public static class RemoveRemainData implements Serializable{
        private static final long serialVersionUID = 1L;

        /**
         * 服务项目id
         */
        public int projectId;
    }
}
