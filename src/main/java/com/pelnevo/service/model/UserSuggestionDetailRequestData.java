/*
 * Identifies one suggestion by ID for a detail lookup; left unset, it is zero.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

/**
 * 用户意见请求(userSuggestionId)
 */
public class UserSuggestionDetailRequestData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     *  意见ID
     */
    public long userSuggestionId;
}
