/*
 * Agent name and phone payload for AddHouseAgentRequestModel; both fields start as empty strings
 * rather than null.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

public class AddHouseAgentRequestData implements Serializable{

    /**
     * agentName : 经纪人名称
     * agentPhone : 经纪人电话
     */

    private static final long serialVersionUID= 1L;
    
    public String agentName= "";
    public String agentPhone= "";
}
