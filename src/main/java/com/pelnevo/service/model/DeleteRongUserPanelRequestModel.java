/*
 * Request model extending BaseRequestModel whose data field starts as an instance of the nested
 * payload class, which carries one panel ID string.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;

/**
 * 删除融云用户面板请求
 */
public class DeleteRongUserPanelRequestModel extends BaseRequestModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 面板Id
     */
    public static class DeletePanelByIdData implements Serializable{
        /**
         * The nested payload keeps its own serialization version because Java serialization checks
         * each class separately; its panel ID starts null until set.
         */
        private static final long serialVersionUID = 1L;

        /**
         *  id
         */
        public String userPanelId;
    }

    /**
     * 消息全部在请求的data中
     */
    public DeletePanelByIdData data = new DeletePanelByIdData();
}
