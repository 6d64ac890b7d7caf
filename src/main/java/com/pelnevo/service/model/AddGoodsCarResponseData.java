/*
 * Holds the goodsCarId the server returns after adding goods.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

public class AddGoodsCarResponseData implements Serializable{

    private static final long serialVersionUID= 1L;
    
    public long goodsCarId;
    
}
