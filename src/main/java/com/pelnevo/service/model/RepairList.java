/*
 * Repair project row with a long id plus name, price text and phone strings that all start empty.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

/**
 * 获取维修列表返回实体
 */
public class RepairList implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    public String projectName="";
    public String projectPriceSubject="";
    public String projectPhone="";

}
