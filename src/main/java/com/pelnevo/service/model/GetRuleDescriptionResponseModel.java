/*
 * Response wrapper whose data field carries one description string. That string has no default, so
 * it stays null until the response fills it.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseResponseModel;

import java.io.Serializable;

/**
 * 返回结果实体
 */
public class GetRuleDescriptionResponseModel  extends BaseResponseModel  implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
     * 返回结果实体
     */
    public RuleResponseData data = new RuleResponseData();

    /**
     * 返回结果数据实体
     */
    public static class RuleResponseData implements Serializable {

        public String description;
    }
}
