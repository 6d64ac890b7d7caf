/*
 * Pairs a reply suggestion id with a satisfaction score; both longs default to zero.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

public class AddSuggestionSatisfactionRequestData implements Serializable{

    private static final long serialVersionUID= 1L;

    public long replySuggestionId;
    public long satisfactionScore;

}
