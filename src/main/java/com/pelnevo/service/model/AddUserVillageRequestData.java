/*
 * Payload identifying a community and its area, each by display name and numeric id; names start
 * empty and ids start at 0.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

public class AddUserVillageRequestData implements Serializable{

    private static final long serialVersionUID= 1L;

    /**
     * communityCityName : 小区所在区域名称
     * communityCityId : 小区所在区域ID
     * communityVillageName : 小区名称
     * communityVillageId : 小区ID
     */
    public String communityCityName= "";
    public long communityCityId;
    public String communityVillageName= "";
    public long communityVillageId;

}
