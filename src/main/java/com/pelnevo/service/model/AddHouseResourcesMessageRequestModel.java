/*
 * Request carrying a house listing's name, address, area and phone in a nested FangYuanData, plus
 * the inherited envelope and token.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;

public class AddHouseResourcesMessageRequestModel extends BaseRequestModel implements Serializable {

    private static final long serialVersionUID= 1L;
    
    public FangYuanData data= new FangYuanData();

    public static class FangYuanData implements Serializable{

        private static final long serialVersionUID= 1L;

        public String houseName;
        public String houseAddress;
        /**
         * Unlike the string fields beside it, intentionArea is a double that defaults to 0.0.
         */
        public double intentionArea;
        public String housePhone;
    }
}
