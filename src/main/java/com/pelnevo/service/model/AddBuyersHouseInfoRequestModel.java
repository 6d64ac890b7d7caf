/*
 * Sends a Data record of buyer intentions with the inherited envelope and token.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;

public class AddBuyersHouseInfoRequestModel extends BaseRequestModel implements Serializable {

    private static final long serialVersionUID= 1L;

    public Data data= new Data();

}
