/*
 * Declares only a serialization version and no data fields, so instances carry nothing.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

/**
 * 空参数，用来冲当上面 data
 */
public class Data_________________________________________________________________________________ implements Serializable {
    private static final long serialVersionUID = 1L;
}
