/*
 * Serializable request payload with one numeric order ID field, left at zero until assigned.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

/**
 * 订单Id请求
 */
public class Data__________________________________________________________________ implements Serializable {
    private static final long serialVersionUID = 1L;


    /**
     * 订单Id
     */
    public long orderId;
}
