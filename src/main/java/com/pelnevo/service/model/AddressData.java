/*
 * Single-field address payload used by AddUserAddressRequestModel; it starts empty.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

public class AddressData implements Serializable{

    private static final long serialVersionUID= 1L;

    public String userAddress= "";
}
