/*
 * Wraps AddUserVillageRequestData in data, with the envelope and token supplied by
 * BaseRequestModel.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;

public class AddUserVillageRequestModel extends BaseRequestModel implements Serializable{

    private static final long serialVersionUID= 1L;
    
    public AddUserVillageRequestData data= new AddUserVillageRequestData();

}
