/*
 * Seller house listing payload: house type, community name and address, intended price, remark and
 * owner contact.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

public class AddSellsHouseInfoRequestData implements Serializable{

    private static final long serialVersionUID= 1L;
    
    /**
     * houseType is a long code defaulting to 0; the string fields default to empty.
     */
    public long houseType;
    /**
     * 小区名称
     */
    public String myaddress = "";

    /**
     * 小区地址
     */
    public String houseAddress= "";
    /**
     * 意向价格
     */
    public double budgetPrice;
    /**
     * 备注
     */
    public String houseContent= "";
    /**
     * 业主姓名
     */
    public String linkMan= "";
    /**
     * 业主电话
     */
    public String linkPhone= "";

}
