package com.pelnevo.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.app.AppTestCase;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The WeChat pay result pages (JD: com.pelnevo.wxapi, CC: com.brivavan.wxapi). */
public class WXPayEntryActivityTest extends AppTestCase {

    private final List<String> mEvents = new ArrayList<>();

    @Subscribe
    public void onEvent(MPayCallBackEvent event) {
        mEvents.add(event.isPaySuccess + "," + event.requestCode + "," + event.payType);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /** JD offers WeChat pay: WeChat hands back a paid result; the page posts the pay event and closes. */
    @Test
    public void paidResultPostsThePayEventAndCloses() {
        useJdFlavour();
        startApp();
        EventBus.getDefault().register(this);
        // The pay page caches the request and its order type before it opens WeChat.
        com.melbevia.wxapi.WXPayEntryActivity.setCachePayRequest(new PayReq(), 1);

        Activity page = weChatAnswers(WXPayEntryActivity.class.getName(), BaseResp.ErrCode.ERR_OK);

        assertEquals("支付成功", latestToast());
        assertEquals("[true,1,WeiXin]", mEvents.toString());
        assertTrue(page.isFinishing());
    }

    /** A cancelled or failed payment posts an unpaid event with its own toast (CC's page here). */
    @Test
    public void cancelledAndFailedResultsPostUnpaid() {
        startApp();
        EventBus.getDefault().register(this);
        com.melbevia.wxapi.WXPayEntryActivity.setCachePayRequest(new PayReq(), 0);
        String page = com.brivavan.wxapi.WXPayEntryActivity.class.getName();

        assertTrue(weChatAnswers(page, BaseResp.ErrCode.ERR_USER_CANCEL).isFinishing());
        assertEquals("支付已取消", latestToast());
        assertTrue(weChatAnswers(page, BaseResp.ErrCode.ERR_COMM).isFinishing());
        assertEquals("支付失败", latestToast());
        assertEquals("[false,0,WeiXin, false,0,WeiXin]", mEvents.toString());
    }

    /** WeChat's SDK sends the pay result to the page, as WeChat does after a payment; the page opens. */
    private Activity weChatAnswers(String page, int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.targetClassName = page;
        args.content = "weixin://pay";
        args.bundle = bundle;
        MMessageActV2.send(app(), args);
        return nextActivity();
    }
}
