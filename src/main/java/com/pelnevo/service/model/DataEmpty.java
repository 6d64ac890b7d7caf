/*
 * Field-less payload, used where a response's data carries nothing.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

public class DataEmpty implements Serializable{

    private static final long serialVersionUID= 1L;
}
