/*
 * Response envelope for rating a suggestion reply; callers rely on the inherited status and
 * message, since data holds no fields.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseResponseModel;

import java.io.Serializable;

public class AddSuggestionSatisfactionResponseModel extends BaseResponseModel implements Serializable{

    private static final long serialVersionUID= 1L;

    /**
     * data : {}
     */
    public AddSuggestionSatisfactionResponseData data= new AddSuggestionSatisfactionResponseData();
}
