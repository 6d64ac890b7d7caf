/*
 * Sends an AddSuggestionSatisfactionRequestData in data with the token that the BaseRequestModel
 * constructor fills in.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;

public class AddSuggestionSatisfactionRequestModel extends BaseRequestModel implements Serializable{

    private static final long serialVersionUID= 1L;

    public AddSuggestionSatisfactionRequestData data= new AddSuggestionSatisfactionRequestData();


}
