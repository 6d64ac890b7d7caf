package com.pelnevo.service.model;

import java.io.Serializable;

/**
 * 空参数，用来冲当上面 data
 */
public class Data_______________________________________________________________________________________ implements Serializable {
    /**
     * Empty marker payload; its UID stays 1L for stream compatibility.
     */
    private static final long serialVersionUID = 1L;
}
