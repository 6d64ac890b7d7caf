/*
 * User repair record with a long id, a long handleType code, and picture, type, content, address
 * and date strings that start empty.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

/**
 * 获取维修列表返回实体
 */
public class UserRepairList implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    public String repairPicture="";
    public String repairType="";
    public String repairContent="";
    public String userAddress="";
    public String repairDate="";
    public long handleType;

}
