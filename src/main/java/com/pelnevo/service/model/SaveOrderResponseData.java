/*
 * Serializable holder of one order ID, an int that reads 0 until assigned.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

/**
 * 提交订单请求数据
 */
public class SaveOrderResponseData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 订单Id
     */
    public int orderId;
}
