/*
 * Empty serializable data object for the add-suggestion response.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

public class AddUserSuggestionResponseData implements Serializable{

    private static final long serialVersionUID= 1L;
}
