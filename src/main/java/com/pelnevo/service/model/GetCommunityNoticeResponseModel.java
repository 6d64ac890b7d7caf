/*
 * Response for community notices, with the result held in a data payload created alongside the
 * instance.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseResponseModel;

import java.io.Serializable;

public class GetCommunityNoticeResponseModel extends BaseResponseModel implements Serializable {

	private static final long serialVersionUID = 1L;

	public CommunityNoticeResponseData data = new CommunityNoticeResponseData();
}
