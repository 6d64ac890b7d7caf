/*
 * Request for payment info, sending its fields in a data payload created with the instance.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;

public class GetPayInfoRequestModel extends BaseRequestModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public PayInfoData data = new PayInfoData();
}
