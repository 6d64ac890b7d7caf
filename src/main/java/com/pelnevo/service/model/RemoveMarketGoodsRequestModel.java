/*
 * Request wrapper whose data carries one integer marketGoodsId naming the item to remove. The id
 * defaults to 0 until the caller sets it before sending.
 */
package com.pelnevo.service.model;

import com.pelnevo.service.BaseRequestModel;

import java.io.Serializable;

/**
 * 清除产品发布Model
 */
public class RemoveMarketGoodsRequestModel extends BaseRequestModel implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
     * 请求参数Model
     */
    public RemoveMarketGoodsData data = new RemoveMarketGoodsData();

    /**
     * 请求参数实体
     */
    public static class RemoveMarketGoodsData implements Serializable{
		private static final long serialVersionUID = 1L;

		//二手商品id
        public int marketGoodsId;
    }
}
