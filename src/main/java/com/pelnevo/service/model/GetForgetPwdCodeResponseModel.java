/*
 * Response to the forgotten-password code request, with its result in a data payload built with
 * the instance.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseResponseModel;

import java.io.Serializable;

public class GetForgetPwdCodeResponseModel extends BaseResponseModel implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public ForgetPwdCodeResponseData data = new ForgetPwdCodeResponseData();
}
