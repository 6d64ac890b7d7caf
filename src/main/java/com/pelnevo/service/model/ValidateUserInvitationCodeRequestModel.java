/*
 * Request envelope that carries the invitation code to validate, in an inner payload class.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;

public class ValidateUserInvitationCodeRequestModel extends BaseRequestModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public ValidateUserInvitationCodeData data = new ValidateUserInvitationCodeData();
    /**
     * Inner, non-static class, so it is created through the outer model; invitationCode starts as
     * null, not as an empty string like the list models' strings.
     */
    public class ValidateUserInvitationCodeData implements Serializable{
        private static final long serialVersionUID = 1L;
        public String invitationCode;
    }
}
