/*
 * Wraps AddUserRepairRequestData in data with the envelope and token set by BaseRequestModel.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;

public class AddUserRepairRequestModel extends BaseRequestModel implements Serializable{

    private static final long serialVersionUID= 1L;
    
    public AddUserRepairRequestData data= new AddUserRepairRequestData();
}
