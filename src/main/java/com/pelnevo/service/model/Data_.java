package com.pelnevo.service.model;

import java.io.Serializable;

/**
 * This class has no fields beyond the serial version.
 */
public class Data_ implements Serializable{

    private static final long serialVersionUID= 1L;
}
