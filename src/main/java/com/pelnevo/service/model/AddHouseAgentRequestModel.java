package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;

public class AddHouseAgentRequestModel extends BaseRequestModel implements Serializable{

    private static final long serialVersionUID= 1L;
    
    /**
     * The agent name and phone are set on AddHouseAgentRequestData, which starts with empty strings.
     */
    public AddHouseAgentRequestData data= new AddHouseAgentRequestData();
}
