/*
 * Request envelope for user login, carrying a UserLoginData payload created with the model.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;

public class UserLoginRequestModel extends BaseRequestModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public UserLoginData data = new UserLoginData();
}
