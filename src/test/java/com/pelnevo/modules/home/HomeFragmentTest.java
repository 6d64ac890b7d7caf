/*
 * Exercises the home grid of the main screen. It covers the advert banner and its web page, the
 * community named in the title once a user is set up, and the unread badge on notices. It also
 * checks the screen each module tile opens, drag-to-reorder kept across a restart, and the login
 * and community gates that must open nothing when left. startApp() rebuilds the main screen to
 * prove that state survives. Raw touch events replayed under a paused choreographer drive the
 * drag.
 */
package com.pelnevo.modules.home;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brivavan.CCCommunityAddFragment;
import com.brivavan.CCHomeFragment;
import com.brivavan.CCLoginActivity;
import com.pelnevo.JDMainActivity;
import com.pelnevo.R;
import com.pelnevo.modules.ModuleTestCase;
import com.pelnevo.modules.complaintsuggest.ComplaintSuggestActivity;
import com.pelnevo.modules.domesticservice.DomesticServiceActivity;
import com.pelnevo.modules.housesale.HouseSaleActivity;
import com.pelnevo.modules.market.MarketActivity;
import com.pelnevo.modules.propertypay.PropertyPayActivity;
import com.pelnevo.modules.pubnotice.PubNoticeActivity;
import com.pelnevo.modules.repairhelp.RepairHelpActivity;
import com.renlelix.widget.webview.MWebFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends ModuleTestCase {

    /** The banner opens its advert, the title names the community, the notice badge counts, each module opens. */
    @Test
    public void gridShowsBannerCommunityAndNoticeBadgeAndOpensEachModule() {
        JDMainActivity main = startJd();
        // Before any user is set up, the title bar shows no text.
        assertEquals("[]", visibleTexts(home(main).findViewById(R.id.mTitleBar)).toString());
        ViewGroup banner = home(main).findViewById(R.id.mBannerView);
        // The test waits for the banner's second child to hold two views before clicking, matching
        // the two advert pages checked below.
        waitUntil(() -> ((ViewGroup) banner.getChildAt(1)).getChildCount() == 2);
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        for (int i = 0; i < pages.getChildCount(); i++) {
            // The page whose left edge equals the pager's scroll offset is the one on screen. Only
            // that page is clicked, so the advert opened matches the current item.
            if (pages.getChildAt(i).getLeft() == pages.getScrollX()) {
                pages.getChildAt(i).performClick();
            }
        }
        Bundle web = startedArgs(MWebFragment.class);
        assertEquals("示例社区", web.getString("KEY_TITLE"));
        // The current item is taken modulo 2 plus one, so item 0 expects advert1.html and item 3
        // expects advert2.html.
        assertEquals(SERVER.getBaseUrl() + "files/advert" + (pages.getCurrentItem() % 2 + 1) + ".html", web.getString("KEY_URL"));

        openAsNewUser(main, R.string.module_pubnotice, "13940000001", PubNoticeActivity.class);
        assertEquals("[翠苑一区]", visibleTexts(home(main).findViewById(R.id.mTitleBar)).toString());

        // The app is started again so the grid is built for the now signed-in user. The notices
        // badge must reach 2, and the chat tile must show no badge.
        JDMainActivity again = (JDMainActivity) startApp();
        waitUntil(() -> badge(again, "社区公告").equals("2"));
        assertEquals("", badge(again, "邻里聊天"));
        Object[][] modules = {{"社区公告", PubNoticeActivity.class}, {"投诉建议", ComplaintSuggestActivity.class},
                {"二手市场", MarketActivity.class}, {"房产租售", HouseSaleActivity.class}, {"维修帮助", RepairHelpActivity.class},
                {"社区集采", CCHomeFragment.class}, {"家政服务", DomesticServiceActivity.class}, {"物业缴费", PropertyPayActivity.class}};
        for (Object[] m : modules) {
            row(grid(again), (String) m[0]).findViewById(R.id.container).performClick();
            assertEquals(((Class<?>) m[1]).getName(), started());
        }
        // The chat tile has no target, so clicking it starts nothing.
        row(grid(again), "邻里聊天").findViewById(R.id.container).performClick();
        assertNull(started());
    }

    /** A long press drags a module to another place; the order is stored and shown after a restart. */
    @Test
    public void dragToReorderPersistsOverARestart() {
        JDMainActivity main = startJd();
        RecyclerView grid = grid(main);
        View from = row(grid, "邻里聊天"), to = row(grid, "投诉建议");
        // Start and end points are the centres of the two tiles, in the grid's own coordinates.
        float x0 = from.getX() + from.getWidth() / 2f, y0 = from.getY() + from.getHeight() / 2f;
        float x1 = to.getX() + to.getWidth() / 2f, y1 = to.getY() + to.getHeight() / 2f;
        // Pausing the choreographer with a fixed frame delay means frames run only when the looper
        // is idled below, so the long press and the drag advance step by step.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(15));
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Holding for 800 ms after the down event passes the platform's long-press delay before
        // any move, and the long press is what starts the drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // Ten equal steps with 20 ms of idling between them carry the finger from start to end. At
        // step 5 it is halfway, at x0 + (x1 - x0) * 5 / 10.
        for (int i = 1; i <= 10; i++) {
            grid.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1, y1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The choreographer is resumed so the rest of the test renders normally.
        ShadowChoreographer.setPaused(false);

        // The chat tile lands third, just after the complaints tile it was dropped on.
        List<String> moved = List.of("社区公告", "投诉建议", "邻里聊天", "二手市场", "房产租售", "维修帮助", "社区集采", "家政服务", "物业缴费");
        assertEquals(moved, visibleTexts(grid));
        // Reading the grid again after a restart proves the new order was stored, not only shown.
        assertEquals(moved, visibleTexts(grid((JDMainActivity) startApp())));
    }

    /** The gates: leaving the login screen, or the add-community screen after logging in, opens nothing. */
    @Test
    public void leavingALoginOrCommunityGateOpensNothing() {
        View repair = row(grid(startJd()), "维修帮助").findViewById(R.id.container);
        repair.performClick();
        // The login screen is built and torn down without logging in, which stands for the user
        // leaving it. Afterwards the repair module must not have been started.
        Robolectric.buildActivity(CCLoginActivity.class, shadowOf(app()).getNextStartedActivity()).setup().pause().stop().destroy();
        idle();
        assertNull(started());
        repair.performClick();
        loginBySmsOnNextScreen("13940000003");
        // After an SMS login, backing out of the add-community screen must also leave nothing
        // started.
        open(CCCommunityAddFragment.class).onBackPressed();
        idle();
        assertNull(started());
    }
}
