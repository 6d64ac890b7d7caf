/*
 * Empty payload; adding used goods returns no data fields.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

public class AddUsedGoodsResponseData implements Serializable{

    private static final long serialVersionUID= 1L;
}
