/*
 * Tests cover the to-buy list reached from the Mine tab after an SMS login: adding an item,
 * refusing an empty name, and an offline pull to refresh. Adding types a name and commits, while
 * removing and refreshing are done with synthetic touch gestures. swipe turns a row-relative share
 * into offsets for drag, which dispatches the down, move and up events to the target view and then
 * lets the main looper run for a second. Results are checked on the list adapter, the latest toast
 * and SERVER's tobuy rows for the test's phone.
 */
package com.pelnevo.modules.mine.tobuy;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.pelnevo.JDMainActivity;
import com.pelnevo.R;
import com.pelnevo.modules.ModuleTestCase;
import com.pelnevo.modules.mine.MineFragment;
import com.renlelix.widget.pull.MPullToRefreshLayout;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyToBuyListFragmentTest extends ModuleTestCase {

    /** To-buy list: an item typed in is added and listed; swiping it away to the right removes it. */
    @Test
    public void addsAnItemAndSwipesItAway() {
        Activity toBuy = openToBuy("13950000041");
        RecyclerView list = toBuy.findViewById(R.id.recyclerView);
        add(toBuy, "生抽酱油");
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // The server stores the typed text as buyGoodsName, and the input field is emptied after
        // the add.
        assertEquals("生抽酱油", SERVER.rows("tobuy", "13950000041").get(0).get("buyGoodsName").getAsString());
        assertEquals("", ((android.widget.EditText) toBuy.findViewById(R.id.nameET)).getText().toString());

        // A share of 0.8 drags right across 80% of the row. For a 1000px row, the drag starts
        // 100px in and ends 900px in.
        swipe(list, row(list, "生抽酱油"), 0.8f);
        // The server row disappears first; the adapter then drops the row and 删除成功 is shown.
        waitUntil(() -> SERVER.rows("tobuy", "13950000041").isEmpty());
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("删除成功", latestToast());
    }

    /** No name, no request. */
    @Test
    public void refusesAnEmptyName() {
        Activity toBuy = openToBuy("13950000042");
        toBuy.findViewById(R.id.mBtnCommit).performClick();
        assertEquals("请填写需要购买的商品名称", latestToast());
        // The empty-name check is made locally, so no row reaches the server.
        assertTrue(SERVER.rows("tobuy", "13950000042").isEmpty());
    }

    /** Offline, a pull to refresh says so and its spinner stops. */
    @Test
    public void offlinePullStopsItsSpinner() {
        Activity toBuy = openToBuy("13950000043");
        MPullToRefreshLayout pull = toBuy.findViewById(R.id.pullToRefreshLayout);
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // The drag runs down from 10px below the top to 10px above the bottom, a full pull on the
        // refresh layout.
        drag(pull, pull.getWidth() / 2f, 10, 0, pull.getHeight() - 20);
        assertEquals("网络不能连接", latestToast());
        assertTrue(visibleTexts(pull).contains("刷新失败"));
        // Offline, the layout shows 刷新失败 and ends its refreshing state instead of spinning on.
        assertFalse(pull.isRefreshing());
    }

    /** The to-buy row of the Mine tab, which asks for a login first. */
    private Activity openToBuy(String phone) {
        JDMainActivity main = startJd();
        ((SmartTabLayout) main.findViewById(R.id.viewpagertab)).getTabAt(2).performClick();
        loginBySmsOnNextScreen(phone);
        main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MineFragment).findFirst().get()
                .getView().findViewById(R.id.mDaiMaiOrdersLayout).performClick();
        return open(MyToBuyListFragment.class);
    }

    private void add(Activity toBuy, String name) {
        type(toBuy, R.id.nameET, name);
        toBuy.findViewById(R.id.mBtnCommit).performClick();
    }

    /** A finger drag across the view, by the given share of its width (negative: to the left) or height. */
    private void swipe(View target, View row, float share) {
        // The start point is 10% into the row and halfway down it. Row coordinates are relative to
        // its parent, which is the list passed as target.
        float x = row.getLeft() + row.getWidth() * 0.1f, y = row.getTop() + row.getHeight() / 2f;
        drag(target, x, y, row.getWidth() * share, 0);
    }

    private void drag(View target, float x, float y, float dx, float dy) {
        long down = SystemClock.uptimeMillis();
        // Every event shares the same down time, so the view sees them as one gesture.
        target.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves, 20ms apart, each go a tenth further. For dx 800 that is +80, +160 and so
            // on up to +800. The up event then lands at the end point at 220ms.
            target.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        target.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // The main looper runs for one second so that swipe animations and posted work finish
        // before assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
