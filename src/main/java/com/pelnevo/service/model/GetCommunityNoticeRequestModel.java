/*
 * Request for community notices; its query fields live in the data payload created with the
 * instance.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;

public class GetCommunityNoticeRequestModel extends BaseRequestModel implements Serializable {

	private static final long serialVersionUID = 1L;

	public CommunityNoticeData data = new CommunityNoticeData();
}
