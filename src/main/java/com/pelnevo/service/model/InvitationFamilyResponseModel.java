/*
 * Response wrapper whose data carries a single invitation code message string. That string has no
 * default, so it stays null until the response supplies it.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseResponseModel;

import java.io.Serializable;

/**
 * 机构生成邀请码接口
 */
public class InvitationFamilyResponseModel extends BaseResponseModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     *返回数据集
     */
    public InvitationFamilyData data = new InvitationFamilyData();

    public static class InvitationFamilyData implements Serializable{
        private static final long serialVersionUID = 1L;

        //邀请码信息
        public String invitationCodeMessage;

    }
}
