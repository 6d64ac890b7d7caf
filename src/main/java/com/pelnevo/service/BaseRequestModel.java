/*
 * Common request envelope fields; the constructor copies the token from MUserManager when each
 * request model is created.
 */
package com.pelnevo.service;

import com.pelnevo.modules.registerlogin.MUserManager;

import java.io.Serializable;

public class BaseRequestModel implements Serializable {
    public int version= 1;
    public int category= 1;
    public int platform= 2;
    public String token= "";
    public BaseRequestModel() {
        token= MUserManager.getInstance().getToken();
    }
}
