/*
 * Suggestion payload: free-text content plus three long codes for visibility, anonymity and
 * category, each defaulting to zero.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

public class AddUserSuggestionRequestData implements Serializable{

    private static final long serialVersionUID= 1L;

    public String content= "";
    public long visiblityType;//是否对外公开，1公开，2仅自己和管理者可见
    public long isAnonymous;//0是是实名，1是匿名
    public long suggestionType;//意见建议类型，1投诉举报，2小区建议，3物业建议，4其他

}
