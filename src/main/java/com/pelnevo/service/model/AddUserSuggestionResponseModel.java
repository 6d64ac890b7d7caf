/*
 * Response envelope for submitting a suggestion; data is an AddUserSuggestionResponseData created
 * up front rather than left null.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseResponseModel;

import java.io.Serializable;

public class AddUserSuggestionResponseModel extends BaseResponseModel implements Serializable{

    private static final long serialVersionUID= 1L;

    /**
     * data : {}
     */
    public AddUserSuggestionResponseData data= new AddUserSuggestionResponseData();
}
