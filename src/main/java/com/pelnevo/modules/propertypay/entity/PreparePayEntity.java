/*
 * A plain holder for one row awaiting payment, with all display values as text and a flag for
 * whether it is settled.
 */
package com.pelnevo.modules.propertypay.entity;

public class PreparePayEntity {
    /**
     * Defaults to false, but the only constructor always overwrites it.
     */
    public boolean isPayed = false;
    public String month;
    public String price;
    public String fangHao;
    public String area;
    public String address;

    public PreparePayEntity(String month, String price, String fangHao, String area, String address, boolean isPayed) {
        this.month = month;
        this.price = price;
        this.fangHao = fangHao;
        this.area = area;
        this.address = address;
        this.isPayed = isPayed;
    }
}
