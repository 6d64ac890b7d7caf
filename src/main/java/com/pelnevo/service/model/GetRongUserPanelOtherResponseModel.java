/*
 * Response wrapper whose data field holds a list of entries of the shared type
 * GetRongUserPanelByIdResponseModel.DiscussUserEntity, so both responses use the same entry type.
 * The list starts out empty rather than null.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseResponseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetRongUserPanelOtherResponseModel  extends BaseResponseModel  implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 返回结果实体
     */
    public GetRongUserPanelOtherData data = new GetRongUserPanelOtherData();

    /**
     * 返回结果实体
     */
    public static class GetRongUserPanelOtherData implements Serializable{

        public List<GetRongUserPanelByIdResponseModel.DiscussUserEntity> userPanelList = new ArrayList<>();

    }
}
