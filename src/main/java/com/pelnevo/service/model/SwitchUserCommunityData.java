/*
 * Serializable request carrying one community ID, a primitive long defaulting to 0.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

public class SwitchUserCommunityData implements Serializable {
    private static final long serialVersionUID = 1L;

    public long communityId;
}
