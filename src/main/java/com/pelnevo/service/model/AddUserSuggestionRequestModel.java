/*
 * Wraps AddUserSuggestionRequestData in data; the token comes from the BaseRequestModel
 * constructor when the model is created.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;

public class AddUserSuggestionRequestModel extends BaseRequestModel implements Serializable{

    private static final long serialVersionUID= 1L;
    
    public AddUserSuggestionRequestData data= new AddUserSuggestionRequestData();
}
