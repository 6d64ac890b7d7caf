/*
 * Carries one payment attempt's outcome: a success flag, the request code it answers, and the
 * payment channel used.
 */
package com.melbevia;

public class MPayCallBackEvent {
    /** 支付结果 成功或失败 */
    public boolean isPaySuccess;
    public int requestCode;
	public MPayType payType;
    public MPayCallBackEvent(boolean isPaySuccess, int requestCode, MPayType payType) {
        super();
        this.isPaySuccess = isPaySuccess;
        this.requestCode = requestCode;
		this.payType = payType;
    }
}
