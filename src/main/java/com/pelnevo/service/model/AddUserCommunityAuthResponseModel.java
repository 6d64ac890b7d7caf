/*
 * Response envelope for community authentication requests; the outcome comes from the inherited
 * status and message, as data declares no fields.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseResponseModel;

import java.io.Serializable;

public class AddUserCommunityAuthResponseModel extends BaseResponseModel implements Serializable{

    private static final long serialVersionUID= 1L;

    /**
     * data : {}
     */
    public AddUserCommunityAuthResponseData data= new AddUserCommunityAuthResponseData();
}
