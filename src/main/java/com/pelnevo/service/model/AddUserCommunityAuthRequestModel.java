/*
 * Wraps AddUserCommunityAuthRequestData, including its File field, in data alongside the token
 * from BaseRequestModel.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;

public class AddUserCommunityAuthRequestModel extends BaseRequestModel implements Serializable{

    private static final long serialVersionUID= 1L;
    
    public AddUserCommunityAuthRequestData data= new AddUserCommunityAuthRequestData();
}
