/*
 * Serializable response carrying one isAuth value as a primitive long, 0 until set.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

public class SwitchUserCommunityResponseData implements Serializable {
    private static final long serialVersionUID = 1L;

    public long isAuth;
}
