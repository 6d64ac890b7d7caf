/*
 * Callbacks for an Alipay payment, each given the raw result and its status code.
 */
package com.melbevia.alipay;

public interface MAliPayListener {

	public void onSuccess(String result,String resultStatus);
	
	public void onFailure(String result,String resultStatus);
	
	public void onOther(String result,String resultStatus);

}
