/*
 * Bundles request data for two payment channels: an Alipay order string and a WeChat PayReq. Both
 * are stored as passed, and each has a setter to replace it on its own.
 */
package com.melbevia;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class MPayRequestEntity {
	/**
	 * 支付宝支付所需参数
	 */
	protected String aliPayUrl;
	/**
	 * 微信支付所需参数
	 */
	protected PayReq wxPayReq;

	public MPayRequestEntity(String aliPayUrl, PayReq wxPayReq) {
		super();
		this.aliPayUrl = aliPayUrl;
		this.wxPayReq = wxPayReq;
	}

	public String getAliPayUrl() {
		return aliPayUrl;
	}

	public void setAliPayUrl(String aliPayUrl) {
		this.aliPayUrl = aliPayUrl;
	}

	public PayReq getWxPayReq() {
		return wxPayReq;
	}

	public void setWxPayReq(PayReq wxPayReq) {
		this.wxPayReq = wxPayReq;
	}
}
