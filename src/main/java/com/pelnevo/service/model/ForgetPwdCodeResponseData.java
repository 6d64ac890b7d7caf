/*
 * Empty serializable type with no fields beyond its version number.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

/**
 * 空参数，用来冲当上面 data
 */
public class ForgetPwdCodeResponseData implements Serializable {
    private static final long serialVersionUID = 1L;
}
