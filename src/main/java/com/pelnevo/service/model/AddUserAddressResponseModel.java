/*
 * Response envelope for adding an address; its data uses the field-less DataEmpty type.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseResponseModel;

import java.io.Serializable;

public class AddUserAddressResponseModel extends BaseResponseModel implements Serializable{

    private static final long serialVersionUID= 1L;

    /**
     * data : {}
     */
    public DataEmpty data= new DataEmpty();
}
