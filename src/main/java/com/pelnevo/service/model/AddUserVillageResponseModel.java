/*
 * Response envelope for AddUserVillageRequestModel; data carries the returned userCommunityId
 * alongside the inherited status and message.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseResponseModel;

import java.io.Serializable;

public class AddUserVillageResponseModel extends BaseResponseModel implements Serializable{

    private static final long serialVersionUID= 1L;

    /**
     * data : {"userCommunityId":102}
     */
    public AddUserVillageResponseData data= new AddUserVillageResponseData();
}
