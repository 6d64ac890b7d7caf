/*
 * Payload for AddUserRepairRequestModel; both fields are strings, including the numeric repairType
 * code, and both start empty.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

public class AddUserRepairRequestData implements Serializable{

    private static final long serialVersionUID= 1L;

    /**
     * repairType : 报修类型， 1是报修，2是投诉
     * userAddress : 物业在本小区的地址（这样可以区分用户在哪个小区报修）
     */

    public String repairType= "";
    public String userAddress= "";

}
