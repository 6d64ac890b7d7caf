/*
 * Response envelope for AddUserRepairRequestModel; its data carries a userCommunityId next to the
 * inherited status and message.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseResponseModel;

import java.io.Serializable;

public class AddUserRepairResponseModel extends BaseResponseModel implements Serializable{

    private static final long serialVersionUID= 1L;

    /**
     * data : {"userCommunityId":5}
     */
    public AddUserRepairResponseData data= new AddUserRepairResponseData();
}
