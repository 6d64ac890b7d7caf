package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;

public class AddSellsHouseInfoRequestModel extends BaseRequestModel implements Serializable{

    private static final long serialVersionUID= 1L;
    
    /**
     * The owner, address and price fields are set on AddSellsHouseInfoRequestData.
     */
    public AddSellsHouseInfoRequestData data= new AddSellsHouseInfoRequestData();
}
