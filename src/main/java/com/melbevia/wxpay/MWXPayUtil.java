package com.melbevia.wxpay;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class MWXPayUtil {

    /**
     * 发起微信支付; 结果稍后由 WXPayEntryActivity 收到
     *
     * @return false when WeChat is not installed or the request was not sent, so no payment happens
     */
    public static boolean pay(Activity activity, PayReq payReq) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, payReq.appId);
        api.registerApp(payReq.appId);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, "未安装微信, 无法使用微信支付", Toast.LENGTH_SHORT).show();
            return false;
        }
        return api.sendReq(payReq);
    }
}
