/*
 * Sends one invitation code for checking, inside the nested data object.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;

/**
 * Des：校验邀请码
 */
public class AddInvitationCodeFamilyRequestModel extends BaseRequestModel implements Serializable {

    private static final long serialVersionUID = 1L;

    public AddInvitationCodeFamilyData data = new AddInvitationCodeFamilyData();


    /**
     * Non-static inner class: each instance needs an enclosing model, which the data field
     * initializer supplies.
     */
    public class AddInvitationCodeFamilyData implements Serializable{

        private static final long serialVersionUID = 1L;

        public String invitationCode;

    }
}
