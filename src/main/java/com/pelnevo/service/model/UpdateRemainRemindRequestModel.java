/*
 * Request envelope that carries a single remainId in the static nested UpdateRemainData payload.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;

public class UpdateRemainRemindRequestModel extends BaseRequestModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public UpdateRemainData data= new UpdateRemainData();
    /**
     * Static nested, so it can be created on its own; remainId reads 0 until it is set.
     */
    public static class UpdateRemainData implements Serializable{
        public int remainId;
    }
}
