/*
 * The three pay outcomes chosen in WXPayEntryActivity.onResp, each holding a fixed message text
 * returned by getMessage.
 */
package com.melbevia.wxapi;

/**
 * 微信支付结果, 由 BaseResp.errCode 0 / -2 / 其他 得到
 */
public enum WXPayResult {
    SUCCESS("支付成功"),
    CANCEL("支付已取消"),
    FAILURE("支付失败");

    private final String message;

    WXPayResult(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
