/*
 * Handles the WeChat pay result passed to the inherited pay-entry activity: shows its message as a
 * toast, posts an MPayCallBackEvent on the default EventBus with a success flag, the cached order
 * type and the WeiXin pay type, then finishes.
 */
package com.brivavan.wxapi;

import com.pelnevo.wxapi.MPayCallBackEvent;
import com.pelnevo.wxapi.MPayType;
import com.renlelix.util.MToastUtil;
import com.melbevia.wxapi.WXPayResult;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调
 */
public class WXPayEntryActivity extends com.melbevia.wxapi.WXPayEntryActivity {
    @Override
    public void onPayCallback(WXPayResult wxPayResult) {
        MToastUtil.show(wxPayResult.getMessage());
        EventBus.getDefault().post(new MPayCallBackEvent(wxPayResult == WXPayResult.SUCCESS,getCacheOrderType(),MPayType.WeiXin));
        finish();
    }

    @Override
    public String getAppId() {
        return "YOUR_WX_APP_ID";
    }
}
