/*
 * Empty payload; the add-seller-listing response has no data fields.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

public class AddSellsHouseInfoResponseData implements Serializable{

    private static final long serialVersionUID= 1L;
}
