/*
 * Add-agent response envelope; only the inherited status and message carry information, since
 * AddHouseAgentResponseData has no fields.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseResponseModel;

import java.io.Serializable;

public class AddHouseAgentResponseModel extends BaseResponseModel implements Serializable{

    private static final long serialVersionUID = 1L;

    /**
     * data : {}
     */
    public AddHouseAgentResponseData data= new AddHouseAgentResponseData();
}
