/*
 * Base activity that receives WeChat pay results. Each incoming intent goes to the WeChat API,
 * which calls back onResp. A pay response is turned into a WXPayResult and handed to the
 * subclass's onPayCallback. A static order type set before paying outlives activity instances, so
 * it can be read back inside that callback.
 */
package com.melbevia.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调页的基类: 微信把结果交给 <包名>.wxapi.WXPayEntryActivity, 子类在 onPayCallback 中处理.
 * The order type is cached before WeChat is opened, since the result does not carry it.
 */
public abstract class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Static and overwritten by each call; it stays 0 until the first call.
     */
    private static int mCacheOrderType;

    private IWXAPI mWXAPI;

    /**
     * 在发起微信支付之前调用
     */
    public static void setCachePayRequest(PayReq payReq, int orderType) {
        mCacheOrderType = orderType;
    }

    public static int getCacheOrderType() {
        return mCacheOrderType;
    }

    public abstract void onPayCallback(WXPayResult wxPayResult);

    public abstract String getAppId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getAppId runs inside super.onCreate, so a subclass must be able to answer before its own
        // onCreate code after super has run.
        mWXAPI = WXAPIFactory.createWXAPI(this, getAppId());
        // An intent that does not come from WeChat has nothing to hand on.
        if (!mWXAPI.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first, so later getIntent calls see the newest result intent and not the
        // one that started the activity.
        setIntent(intent);
        mWXAPI.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only pay responses are mapped: ERR_OK gives SUCCESS, ERR_USER_CANCEL gives CANCEL, and
        // any other code gives FAILURE.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WXPayResult wxPayResult;
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                wxPayResult = WXPayResult.SUCCESS;
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                wxPayResult = WXPayResult.CANCEL;
            } else {
                wxPayResult = WXPayResult.FAILURE;
            }
            onPayCallback(wxPayResult);
        }
    }
}
