/*
 * Response carrying one notice in detail: id, title, content, picture list and push date, all
 * wrapped in a nested data payload.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseResponseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetCommunityNoticeDetailResponseModel extends BaseResponseModel implements Serializable {

	private static final long serialVersionUID = 1L;

	public static class NoticeDetailData implements Serializable {
		public int id;
		public String noticeTitle;
		public String noticeContent;
		/**
		 * Starts as an empty list, so a newly built notice with no pictures can still be iterated.
		 */
		public List<String> noticePicArray = new ArrayList<String>();
		public String pushDate;
	};

	public NoticeDetailData data = new NoticeDetailData();
}
