/*
 * Empty payload; the satisfaction response returns no data fields.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

public class AddSuggestionSatisfactionResponseData implements Serializable{

    private static final long serialVersionUID= 1L;
}
