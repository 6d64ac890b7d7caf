package com.melbevia;

/**
 * Payment channel, carried in MPayCallBackEvent to tell which payment finished.
 */
public enum MPayType {
	//微信支付
	WeiXin,
	//支付宝支付
	ZhiFuBao,
	//银联支付
	YinLian;
}
