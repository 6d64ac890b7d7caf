/*
 * Callback entry activity whose behaviour all comes from WXCallbackActivity; it only adds a TAG
 * field.
 */
package com.pelnevo.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{
    protected String TAG = this.getClass().getSimpleName();


}
