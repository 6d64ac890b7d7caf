/*
 * Request carrying a date, a label and an isRemind flag in nested data, with the inherited
 * envelope and token.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;

public class AddRemainProjectRequestModel extends BaseRequestModel implements Serializable {

    private static final long serialVersionUID= 1L;

    public AddRemainProjectData data = new AddRemainProjectData();

    public static class AddRemainProjectData implements Serializable {

        private static final long serialVersionUID= 1L;

        public String date;
        public String label;
        /**
         * isRemind is an int flag that defaults to 0.
         */
        public int isRemind;
    }

}
