/*
 * Sends a single userAddress, wrapped in AddressData, with the inherited envelope and token.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;

public class AddUserAddressRequestModel extends BaseRequestModel implements Serializable{

    private static final long serialVersionUID= 1L;
    
    public AddressData data= new AddressData();
}
