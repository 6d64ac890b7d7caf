/*
 * Covers the second-hand market. In the first test a verified user sells a good with a photo, sees
 * it in their own list next to a neighbour's seeded item, then swipes their row open and removes
 * it. In the second, a want-to-buy post is checked field by field and then sent with ticked
 * properties. Both tests sign in a new user and tap a form button to start auth-code verification,
 * then reopen the market from the grid. Results are read from the on-screen lists and from the
 * server's market rows for the test's phone.
 */
package com.pelnevo.modules.market;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelnevo.JDMainActivity;
import com.pelnevo.R;
import com.pelnevo.modules.ModuleTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MarketActivityTest extends ModuleTestCase {

    /** Sell a good with a photo, see it in mine and the neighbour's in theirs, swipe mine open and remove it. */
    @Test
    public void publishesWithAPhotoListsBothAndRemovesOwn() throws Exception {
        JDMainActivity main = startJd();
        // This first tap, made before verification, only leads into verification. The market is
        // reopened afterwards for the verified user.
        openAsNewUser(main, R.string.module_market, "13950000011", MarketActivity.class).findViewById(R.id.mIWillSell).performClick();
        main = verifyByAuthCode();
        row(grid(main), main.getString(R.string.module_market)).findViewById(R.id.container).performClick();
        MarketActivity market = open(MarketActivity.class);

        market.findViewById(R.id.mIWillSell).performClick();
        Activity form = open(PublishGoodFragment.class);
        assertTrue(visibleTexts(form.findViewById(R.id.mTitleBar)).contains("我要卖东西"));
        pickPicture(form.findViewById(R.id.image));
        type(form, R.id.contentDesc, "八成新电饭煲");
        // The price field's id comes from another module's resources, so it is referenced through
        // that module's full R class.
        type(form, com.brivavan.R.id.price, "80");
        type(form, R.id.phone, "13950000011");
        form.findViewById(R.id.mDateTV).performClick();
        // Dismissing the date dialog without changes is enough to fill the time field. The
        // want-to-buy test shows that this field is required.
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        form.findViewById(R.id.mBtnCommit).performClick();
        waitUntil(form::isFinishing);
        assertEquals("发布成功", latestToast());
        JsonObject good = SERVER.rows("market", "13950000011").get(0);
        // Selling stores purchaseType 1. With no property radio tapped, goodsProperty holds 0
        // followed by a comma.
        assertEquals(1, good.get("purchaseType").getAsInt());
        assertEquals("0,", good.get("goodsProperty").getAsString());
        assertTrue(good.get("goodsPicture").getAsString().endsWith(".png"));

        RecyclerView mine = list(open(PublishedGoodFragment.class));
        // An own post shows with a sale prefix, the price as a decimal and a not-sold state.
        View own = row(mine, "[出售]八成新电饭煲");
        assertTrue(visibleTexts(own).containsAll(List.of("￥80.0", "未出售", "13950000011")));

        market.findViewById(R.id.mLinjuPublishedGoods).performClick();
        View neighbour = row(list(open(PublishedGoodFragment.class)), "[出售]九成新儿童自行车，孩子长大了用不上");
        // The neighbour's row shows a private-chat label where one's own row shows the contact
        // phone.
        assertTrue(visibleTexts(neighbour).containsAll(List.of("￥120.0", "私聊我")));

        // The swipe moves the row's container left to reveal the remove button, which is then
        // tapped.
        swipeLeft(mine, own);
        assertTrue(own.findViewById(R.id.container).getTranslationX() < 0);
        own.findViewById(R.id.mBtnRemove).performClick();
        // Both the server row and the list entry must be gone before the toast is checked.
        waitUntil(() -> SERVER.rows("market", "13950000011").isEmpty());
        waitUntil(() -> mine.getAdapter().getItemCount() == 0);
        assertEquals("删除成功", latestToast());
    }

    /** The want-to-buy form asks in turn for a picture, content, contact and time; the ticked properties go with the post. */
    @Test
    public void wantToBuyFormChecksItsFieldsInTurnAndSendsTheTickedProperties() throws Exception {
        JDMainActivity main = startJd();
        openAsNewUser(main, R.string.module_market, "13950000012", MarketActivity.class).findViewById(R.id.mMyQiugou).performClick();
        main = verifyByAuthCode();
        row(grid(main), main.getString(R.string.module_market)).findViewById(R.id.container).performClick();
        open(MarketActivity.class).findViewById(R.id.mMyQiugou).performClick();
        Activity form = open(PublishGoodFragment.class);
        assertTrue(visibleTexts(form.findViewById(R.id.mTitleBar)).contains("我要求购"));

        // Each commit tap reports the first missing field, in order: picture, content, contact,
        // then time. The price is never asked for.
        View commit = form.findViewById(R.id.mBtnCommit);
        commit.performClick();
        assertEquals("请选择图片", latestToast());
        pickPicture(form.findViewById(R.id.image));
        commit.performClick();
        assertEquals("请填写内容", latestToast());
        type(form, R.id.contentDesc, "求购婴儿推车");
        commit.performClick();
        assertEquals("请填写联系方式", latestToast());
        type(form, R.id.phone, "13950000012");
        commit.performClick();
        assertEquals("请填写时间", latestToast());
        // None of the refused submits reached the server.
        assertTrue(SERVER.rows("market", "13950000012").isEmpty());

        form.findViewById(R.id.mDateTV).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        // The three tapped property radios are sent as 1,3,4, each value followed by a comma.
        form.findViewById(R.id.radio_quanxin).performClick();
        form.findViewById(R.id.radio_ziqu).performClick();
        form.findViewById(R.id.radio_jiaohuan).performClick();
        // Typing a price and then clearing it leaves the field empty. An empty price is stored as
        // 0, not refused.
        type(form, com.brivavan.R.id.price, "8");
        type(form, com.brivavan.R.id.price, "");
        commit.performClick();
        waitUntil(form::isFinishing);
        JsonObject good = SERVER.rows("market", "13950000012").get(0);
        // Want-to-buy stores purchaseType 0, against 1 for selling, and its list row shows a
        // not-bought state.
        assertEquals(0, good.get("purchaseType").getAsInt());
        assertEquals(0, good.get("goodsPrice").getAsDouble(), 0);
        assertEquals("1,3,4,", good.get("goodsProperty").getAsString());
        assertTrue(visibleTexts(row(list(open(PublishedGoodFragment.class)), "[求购]求购婴儿推车")).contains("未购买"));
    }

    private RecyclerView list(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Any non-empty adapter is enough here, because each caller then finds its row by text.
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** A finger swipe to the left across half of the row. */
    private void swipeLeft(RecyclerView list, View row) {
        // The touch starts at 80% of the row's width and moves 5% of the width on each of ten
        // steps, 20 ms apart, before lifting. On a 1000 px row it goes from 800 to 300, half the
        // width to the left.
        float x = row.getLeft() + row.getWidth() * 0.8f, y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE, x - i * row.getWidth() * 0.05f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, x - row.getWidth() * 0.5f, y, 0));
        // Idling for a second lets the row settle into its open position before its translation is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
