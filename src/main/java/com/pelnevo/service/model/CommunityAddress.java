/*
 * One community address entry with its auth status code and id; authStatus defaults to 0, which
 * the listed codes mark as pending.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

public class CommunityAddress implements Serializable{

    private static final long serialVersionUID= 1L;

    /**
     * communityAddress :
     * authStatus : 认证状态，0待认证，1已认证，2拒绝认证，3取消认证
     * communityAddressId : 2
     */

    public String communityAddress= "";
    public int authStatus;
    public long communityAddressId;
}
