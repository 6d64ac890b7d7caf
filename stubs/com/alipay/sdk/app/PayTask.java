// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (not served by any registry here): only the
// members this app calls. A billing stand-in: there is no Alipay here, so every payment answers, in
// Alipay's result format, that it did not happen (resultStatus 4000, order payment failed).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Returns at once; the answer is always a failure. */
    public String pay(String orderInfo) {
        return "resultStatus={4000};memo={订单支付失败};result={}";
    }
}
