/*
 * Registers the app id from WXConstants with the Open SDK whenever a broadcast reaches this
 * receiver, so later SDK calls run under that id.
 */
package com.pelnevo.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXAppRegister extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(WXConstants.APP_ID);
    }
}
