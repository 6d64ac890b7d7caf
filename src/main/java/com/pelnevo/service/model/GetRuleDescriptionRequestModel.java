/*
 * Request wrapper that sends a single integer ruleType inside its data field. The value is 0 until
 * the caller sets it.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;

/**
 * 规则描述-提交参数实体
 */
public class GetRuleDescriptionRequestModel extends BaseRequestModel implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
     * 提交参数实体
     */
    public RuleRequestData data = new RuleRequestData();

    /**
     * 提交参数实体
     */
    public static class RuleRequestData implements Serializable {
        public int ruleType;
    }
}
