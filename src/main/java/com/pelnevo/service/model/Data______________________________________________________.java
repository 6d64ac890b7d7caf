/*
 * Declares no fields beyond its serialization version, so its instances carry no data.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

/**
 * 空参数，用来冲当上面 data
 */
public class Data______________________________________________________ implements Serializable {
    private static final long serialVersionUID = 1L;
}
