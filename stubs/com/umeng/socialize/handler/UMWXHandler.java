// Stand-in for Umeng share's WeChat handler com.umeng.socialize.handler.UMWXHandler (Umeng is not served by
// any registry here): only the member this app calls. There is no WeChat share service here: its event
// handler takes WeChat's requests and answers and does nothing with them.
package com.umeng.socialize.handler;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class UMWXHandler {
    private final IWXAPIEventHandler mWXEventHandler = new IWXAPIEventHandler() {
        @Override
        public void onReq(BaseReq req) {
        }

        @Override
        public void onResp(BaseResp resp) {
        }
    };

    public IWXAPIEventHandler getWXEventHandler() {
        return mWXEventHandler;
    }
}
