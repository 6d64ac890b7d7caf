package com.pelnevo.service.model;

import java.io.File;
import java.io.Serializable;

public class AddUserCommunityAuthRequestData implements Serializable{

    /**
     * authType : 认证类型， 1是物业邀请，2是小区邀请， 3是信息填写认证
     * userCommunityId : 个人所在小区ID
     * userName : 姓名
     * userPhone : 电话
     * buildingNo : 楼栋号
     * roomAddress : 房间地址
     * verificationCode : 验证码
     * invitationCode : 邀请码
     * file : 图片文件
     */
    private static final long serialVersionUID= 1L;
    /**
     * authType is 0 until set, which is outside the listed values 1 to 3.
     */
    public long authType;
    public long userCommunityId;
    public String userName= "";
    public String userPhone= "";
    public String buildingNo= "";
    public String roomAddress= "";
    public String verificationCode= "";
    public String invitationCode= "";
    /**
     * This is null until set, and java.io.File serializes only its path, not the file's contents.
     */
    public File file;
}
