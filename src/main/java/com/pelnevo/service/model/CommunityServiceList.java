/*
 * One community service entry: service name, pricing unit text and a long id, with the strings
 * starting empty.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

public class CommunityServiceList implements Serializable{

    private static final long serialVersionUID= 1L;

    /**
     * projectName : 服务名称
     * projectPriceSubject : 服务单位
     * id : 1
     */
    
    public String projectName= "";
    public String projectPriceSubject= "";
    public long id;
    
}
