/*
 * Response carrying message info inside a data payload that is built alongside the instance.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseResponseModel;

import java.io.Serializable;

public class GetMessageInfoResponseModel extends BaseResponseModel implements Serializable {

	private static final long serialVersionUID = 1L;

	public MessageInfoResponseData data = new MessageInfoResponseData();
}
