/*
 * Event posted on the EventBus after a payment attempt. It carries the outcome, the order type
 * passed in as requestCode, and the payment method used.
 */
package com.pelnevo.wxapi;

public class MPayCallBackEvent {
    public boolean isPaySuccess;
    public int requestCode;
    public MPayType payType;

    public MPayCallBackEvent(boolean isPaySuccess, int requestCode, MPayType payType) {
        this.isPaySuccess = isPaySuccess;
        this.requestCode = requestCode;
        this.payType = payType;
    }
}
