/*
 * Carries the app's current version number, an int that starts at zero.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

/**
 * bootstrap 请求的data
 */
public class VersionCheckData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 当前应用版本号
     */
    public int version = 0;
}
