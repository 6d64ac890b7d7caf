/*
 * Pairs one order id with its amount; the pay screen sums the prices and joins the ids into a
 * comma-separated string.
 */
package com.pelnevo.wxapi;

public class MCommonPayEntity {
    public int orderId;
    public double price;

    public MCommonPayEntity(int orderId, double price) {
        this.orderId = orderId;
        this.price = price;
    }
}
