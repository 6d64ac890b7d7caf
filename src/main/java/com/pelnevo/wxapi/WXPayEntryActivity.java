/*
 * Relays the inherited pay callback: it shows a toast of the result message, posts an
 * MPayCallBackEvent on the default EventBus, then finishes.
 */
package com.pelnevo.wxapi;

import com.renlelix.util.MToastUtil;
import com.melbevia.wxapi.WXPayResult;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends com.melbevia.wxapi.WXPayEntryActivity {

    @Override
    public void onPayCallback(WXPayResult wxPayResult) {
        MToastUtil.show(wxPayResult.getMessage());
        // Success is true only for WXPayResult.SUCCESS; subscribers also get the cached order type
        // and WeiXin.
        EventBus.getDefault().post(new MPayCallBackEvent(wxPayResult == WXPayResult.SUCCESS, getCacheOrderType(), MPayType.WeiXin));
        finish();
    }

    @Override
    public String getAppId() {
        return WXConstants.APP_ID;
    }
}
