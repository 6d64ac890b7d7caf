/*
 * Empty serializable response type with no fields beyond its version number.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

public class AddBuyersHouseInfoResponseData implements Serializable{

    private static final long serialVersionUID= 1L;
}
