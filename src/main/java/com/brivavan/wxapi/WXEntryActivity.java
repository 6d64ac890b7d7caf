/*
 * Receives the requests and responses WeChat sends back to the app, first passing each one to the
 * inherited share handler when one exists and then acting on its type. A show-message request
 * carries an extInfo string, which becomes a Uri (or null when empty) and is handed to the boot
 * activity. Share, mini-program and business-view responses are only logged with their error code
 * and text. Both callbacks end with finish, so the activity never outlives the single callback it
 * was opened for.
 */
package com.brivavan.wxapi;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.app.STBootActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.umeng.socialize.utils.SLog;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信分享处理类：需要回调到 WXCallbackActivity
 */
public class WXEntryActivity extends WXCallbackActivity {

    protected String TAG = this.getClass().getSimpleName();

    @Override
    public void onReq(BaseReq req) {
        // Forwarding comes first, so the share library sees every request before the type handling
        // below.
        if (null != mWxHandler) {
            mWxHandler.getWXEventHandler().onReq(req);
        }

        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX: {
                Log.d(TAG, "onReq COMMAND_GETMESSAGE_FROM_WX");
                break;
            }
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX: {
                ShowMessageFromWX.Req showReq = (ShowMessageFromWX.Req) req;
                // The cast expects the shown message's media object to be a WXAppExtendObject.
                WXAppExtendObject obj = (WXAppExtendObject) showReq.message.mediaObject;
                String extInfo = obj.extInfo;
                Log.d(TAG, "onReq COMMAND_SHOWMESSAGE_FROM_WX extInfo=" + extInfo);
                // Empty or null extInfo gives a null Uri, so the boot activity is started without
                // one.
                Uri uri = TextUtils.isEmpty(extInfo) ? null : Uri.parse(extInfo);
                STBootActivity.goToBootActivity(this, uri);
                break;
            }
            default: {
                Log.d(TAG, "onReq default type=" + req.getType());
                break;
            }
        }

        // Reached for every request type, so this activity only passes the callback on.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (null != mWxHandler && null != resp) {
            // Errors from the share handler are logged and swallowed so the logging and finish
            // below still run.
            try {
                mWxHandler.getWXEventHandler().onResp(resp);
            } catch (Exception e) {
                SLog.error(e);
            }
        }
        // Share responses are logged here only when they carry a transaction; one without it fails
        // this test and the two below and ends in the generic log line.
        if (null != resp && resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX && !TextUtils.isEmpty(resp.transaction)) {
            Log.d(TAG, "onResp COMMAND_SENDMESSAGE_TO_WX 微信分享 start");
            int errCode = resp.errCode;
            String errStr = resp.errStr;
            Log.d(TAG, "onResp COMMAND_SENDMESSAGE_TO_WX 微信分享 end errCode=" + errCode + ", errStr=" + errStr);
        } else if (null != resp && resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            Log.d(TAG, "onResp COMMAND_LAUNCH_WX_MINIPROGRAM 微信小程序 start");
            int errCode = resp.errCode;
            String errStr = resp.errStr;
            Log.d(TAG, "onResp COMMAND_LAUNCH_WX_MINIPROGRAM 微信小程序 errCode=" + errCode + ", errStr=" + errStr);
            // extMsg exists only on the mini-program response subclass, hence the instanceof check
            // before reading it.
            if (resp instanceof WXLaunchMiniProgram.Resp) {
                String extraData = ((WXLaunchMiniProgram.Resp) resp).extMsg;
                Log.d(TAG, "onResp COMMAND_LAUNCH_WX_MINIPROGRAM 微信小程序 extraData=" + extraData);
            }
            Log.d(TAG, "onResp COMMAND_LAUNCH_WX_MINIPROGRAM 微信小程序 end");
        } else if (null != resp && resp.getType() == ConstantsAPI.COMMAND_OPEN_BUSINESS_VIEW) {
            Log.d(TAG, "onResp COMMAND_OPEN_BUSINESS_VIEW");
        } else if (null != resp) {
            Log.d(TAG, "onResp type=" + resp.getType() + ", errCode=" + resp.errCode + ", errStr=" + resp.errStr);
        }

        finish();
    }
}
