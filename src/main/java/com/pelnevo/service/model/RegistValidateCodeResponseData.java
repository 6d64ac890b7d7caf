/*
 * Empty serializable response type with only a version number.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

/**
 * 空参数，用来冲当上面 data
 */
public class RegistValidateCodeResponseData implements Serializable {
    private static final long serialVersionUID = 1L;
}
