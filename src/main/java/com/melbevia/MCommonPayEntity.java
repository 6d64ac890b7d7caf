/*
 * Holds one order's ID and price, both set by the constructor.
 */
package com.melbevia;

public class MCommonPayEntity {
	/** 订单ID */
	public int orderId;
	/** 订单价格 */
	public double price;

	public MCommonPayEntity(int orderId, double price) {
		super();
		this.orderId = orderId;
		this.price = price;
	}
}
