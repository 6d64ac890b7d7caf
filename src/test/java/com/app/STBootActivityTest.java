/*
 * Checks the three ways a goods link reaches the app: opened from outside while the app is closed,
 * carried in a WeChat show-message request while it runs, and opened with ids that are not
 * numbers. Each path is followed screen by screen with nextActivity, idling the main looper for
 * each fixed delay, and the detail screen is judged by the goods name the server returns.
 */
package com.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.brivavan.CCMainActivity;
import com.brivavan.wxapi.WXEntryActivity;
import com.pelnevo.R;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class STBootActivityTest extends AppTestCase {

    private static final String LINK = "smart://caicang/goodsdetail?goodsId=2&grouponId=1002";

    /** A link opened while the app is closed goes through the splash and the main screen to goods detail. */
    @Test
    public void linkOpensGoodsDetailFromAColdStart() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(LINK));
        // The implicit link has to resolve to STBootActivity through the manifest before the test
        // builds that activity.
        assertEquals(STBootActivity.class.getName(),
                app().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        // The class name is set only so Robolectric can build the activity; the resolve check
        // above already covers routing.
        Robolectric.buildActivity(STBootActivity.class, view.setClassName(app(), STBootActivity.class.getName())).setup();

        // On a cold start the boot activity first opens the launch screen instead of the detail
        // screen.
        assertTrue(nextActivity() instanceof AppLaunchActivity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(nextActivity() instanceof CCMainActivity);
        // The main screen then hands the link back to STBootActivity after a short delay, which
        // 700 ms covers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertTrue(nextActivity() instanceof STBootActivity);

        assertShowsGoods(nextActivity());
    }

    /** WeChat's show-message request carries the link; with the app up it opens goods detail at once. */
    @Test
    public void weChatShowMessageOpensTheLinkedGoods() {
        startApp();
        WXAppExtendObject ext = new WXAppExtendObject();
        ext.extInfo = LINK;
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage(ext);
        Bundle bundle = new Bundle();
        req.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // WeChat's SDK sends the request to <application id>.wxapi.WXEntryActivity.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.content = "weixin://showmessage";
        args.bundle = bundle;
        MMessageActV2.send(app(), args);

        Activity wx = nextActivity();
        assertTrue(wx instanceof WXEntryActivity);
        // The entry activity finishes itself as soon as it has passed the link on.
        assertTrue(wx.isFinishing());
        assertTrue(nextActivity() instanceof STBootActivity);
        assertShowsGoods(nextActivity());
    }

    /** A goods link without numeric ids is refused with "参数错误:-1,-1" and opens nothing. */
    @Test
    public void linkWithoutIdsIsRefused() {
        startApp();
        Robolectric.buildActivity(STBootActivity.class, new Intent(app(), STBootActivity.class)
                .setData(Uri.parse("smart://caicang/goodsdetail?goodsId=abc"))).setup();

        // Both ids come back as -1, though only goodsId was given, with a non-numeric value.
        assertEquals("参数错误:-1,-1", latestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    private void assertShowsGoods(Activity detail) {
        // The expected name is read from the second goods row the server holds, so the check
        // follows the server's data rather than a fixed string.
        String name = SERVER.rows("goods", null).get(1).get("goodsName").getAsString();
        waitUntil(() -> name.equals(((TextView) detail.findViewById(R.id.goodNameTV)).getText().toString()));
    }
}
