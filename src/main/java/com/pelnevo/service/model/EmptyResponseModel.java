/*
 * Response model extending BaseResponseModel whose data field starts as a new DataEmpty instance
 * rather than null, so it exists even when nothing fills it.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseResponseModel;

import java.io.Serializable;

/**
 * 服务返回中，可能只有很少的几个字段，而这几个字段中有空字段（还不能过滤），需要实例化，统一用这个对象<br>
 */
public class EmptyResponseModel extends BaseResponseModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * data
     */
    public DataEmpty data = new DataEmpty();
}
