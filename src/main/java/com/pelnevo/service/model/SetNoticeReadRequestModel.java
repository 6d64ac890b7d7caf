/*
 * Request envelope that names one notice by noticeId, in the data payload, to be marked as read.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;

public class SetNoticeReadRequestModel extends BaseRequestModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public SetNoticeReadData data = new SetNoticeReadData();
    /**
     * Inner, non-static class, so each instance belongs to an enclosing request model; obtain it
     * through the outer data field.
     */
    public class SetNoticeReadData implements Serializable{
        private static final long serialVersionUID = 1L;
        public int noticeId;
    }
}
