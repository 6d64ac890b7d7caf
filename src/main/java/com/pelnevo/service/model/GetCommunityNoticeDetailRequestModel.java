/*
 * Request for a single community notice, identified by the noticeId placed in its nested data
 * payload.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;

public class GetCommunityNoticeDetailRequestModel extends BaseRequestModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Payload sent with the request; noticeId is an int and stays 0 until the caller sets it.
	 */
	public static class NoticeDetailData implements Serializable {
		public int  noticeId;
	};

	public NoticeDetailData data = new NoticeDetailData();
}
