/*
 * Request envelope for saving an order; the SaveOrderData payload is created up front so callers
 * fill its fields directly.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;

public class SaveOrderRequestModel extends BaseRequestModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public SaveOrderData data = new SaveOrderData();
}
