package com.pelnevo.service.model;

import java.io.Serializable;

public class Data implements Serializable{

    private static final long serialVersionUID= 1L;

    /**
     * intentionCommunity : 意向小区
     * houseType : 户型
     * intentionArea : 意向区域
     * budgetPrice : 预算价格
     * linkMan : 联系人
     * linkPhone : 联系电话
     */

    public String intentionCommunity= "";
    public long houseType;
    /**
     * intentionArea is a string here but a double in FangYuanData.
     */
    public String intentionArea= "";
    public double budgetPrice;
    public String linkMan= "";
    public String linkPhone= "";
}
