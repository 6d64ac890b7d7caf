/*
 * Payment request naming orders and their type; two orders 12 and 15 go in orderIds as "12,15",
 * which starts null.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

/**
 * 阿里支付传递的数据
 */
public class PayInfoData implements Serializable{
    private static final long serialVersionUID = 1L;

    /**
     * 订单IDs，多个用逗号隔开
     */
    public String orderIds;

    /**
     * 1. 0(购物) 1（物业费）
     */
    public int orderType;
}
