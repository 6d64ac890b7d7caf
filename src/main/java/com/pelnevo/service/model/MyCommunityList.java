/*
 * Community row for the user with an id, a community id and name, and three 0/1 flags. Its
 * communityAddressList starts as an empty list.
 */
package com.pelnevo.service.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我所在的社区返回
 */
public class MyCommunityList implements Serializable {

    public int id;
    public int communityId;
    public String communityName;
    public int isDefaultCommunity; //1: 是默认社区 0: 不是默认社区
    public int isAuth;//0:未授权，1:已授权
    public int isTmpCurrentCommunity; //0:否，1:是
    public List<CommunityAddress> communityAddressList=new ArrayList<>();//业主地址列表
}
