package com.pelnevo.service.model;

import com.pelnevo.modules.mine.MyTodoListFragment;
import com.pelnevo.service.BaseResponseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetRemainProjectResponseModel extends BaseResponseModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public static class GetRemainProjectData implements Serializable {
        /**
         * Page counters returned with the list; both start at 0.
         */
        public int totalPage;
        public int currentPage;
        public List<MyTodoListFragment.ToDoEntity> remainProjectList = new ArrayList<>();
    }
    
    public GetRemainProjectData data = new GetRemainProjectData();
}
