/*
 * Request wrapping a single userPanelId in a nested data object, sent with the envelope and token
 * inherited from BaseRequestModel; userPanelId stays null until set.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;

public class ActivateRongUserPanelRequestModel extends BaseRequestModel implements Serializable {

    private static final long serialVersionUID= 1L;

    public ActivateRongUserPanelData data= new ActivateRongUserPanelData();

    public static class ActivateRongUserPanelData implements Serializable{

        private static final long serialVersionUID= 1L;
        
        public String userPanelId;
        
    }
}
