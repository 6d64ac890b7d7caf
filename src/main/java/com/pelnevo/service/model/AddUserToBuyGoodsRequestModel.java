/*
 * Sends the name of goods the user wants to buy, nested as data.buyGoodsName, with the inherited
 * envelope and token; the name stays null until set.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;

public class AddUserToBuyGoodsRequestModel extends BaseRequestModel implements Serializable{

    /**
     * data : {"buyGoodsName":"沙发"}
     */
    private static final long serialVersionUID= 1L;
    
    public ToBuyGoodData data= new ToBuyGoodData();

    public static class ToBuyGoodData implements Serializable{
        private static final long serialVersionUID= 1L;
        public String buyGoodsName;
    }

}
