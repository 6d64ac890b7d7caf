/*
 * Drives the goods detail screen end to end, starting from the search list of a user who already
 * has a community. It checks what the detail shows, what the share button logs and what the
 * add-to-cart bar writes on the fake server. Each test opens search through startWithCommunity and
 * taps a row. It waits for the detail, which loads asynchronously, and then compares view texts
 * with the server's cart lines.
 */
package com.brivavan;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlelix.widget.titlebar.MTitleBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CCGoodsDetailFragmentTest extends CCUserTestCase {

    /** Jobs 9 and 10: a goods row opens its detail; sharing shares nothing; the bar adds it to the cart. */
    @Test
    public void detailShowsTheGoodsSharesNothingAndAddsToCart() {
        // Each test uses its own phone, so the cart lines on the shared SERVER belong to this test
        // alone.
        String phone = "13930000011";
        RecyclerView list = openSearch(startWithCommunity(phone, 1)).findViewById(com.pelnevo.R.id.recycler_view);
        row(list, 0).performClick();
        Activity detail = nextActivity();
        TextView name = detail.findViewById(com.pelnevo.R.id.goodNameTV);
        // The name is filled only after the detail request answers; reading it earlier would find
        // an empty view.
        waitUntil(() -> name.getText().length() > 0);
        assertEquals("烟台红富士苹果", name.getText().toString());
        assertEquals("￥29.9", ((TextView) detail.findViewById(com.pelnevo.R.id.goodsPriceTV)).getText().toString());
        assertEquals("热卖中！", ((TextView) detail.findViewById(com.pelnevo.R.id.sellNumberTV)).getText().toString());
        assertEquals("烟台红富士苹果，脆甜多汁 果径80mm以上。产地山东烟台，产地直采，次日送达小区自提点。",
                ((TextView) detail.findViewById(com.pelnevo.R.id.goodDescTV)).getText().toString());

        ((MTitleBar) detail.findViewById(com.pelnevo.R.id.mTitleBar)).right0BgView.performClick();
        // Share progress is read from the log entries tagged "share"; the expected sequence is a
        // start followed by an error, with no success.
        List<String> share = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("share")) {
            share.add(item.msg);
        }
        assertEquals("[onStart, onError]", share.toString());

        detail.findViewById(com.pelnevo.R.id.addToShoppingCarLayout).performClick();
        // The toast appears only once the add request completes, so the test waits for it before
        // reading the server's cart.
        waitUntil(() -> "已加入购物车".equals(latestToast()));
        // The first search row is the goods with id 1, and one tap adds a quantity of one.
        assertEquals(1, SERVER.cartLines(phone).get(0).get("goodsId").getAsInt());
        assertEquals(1, SERVER.cartLines(phone).get(0).get("goodsNumber").getAsInt());

        ((MTitleBar) detail.findViewById(com.pelnevo.R.id.mTitleBar)).left0BgView.performClick();
        assertTrue(detail.isFinishing());
    }

    /** Sold-out goods: the list's cart icon refuses at once; the detail shows the sold-out mark. */
    @Test
    public void soldOutGoodsAreNotAdded() {
        String phone = "13930000012";
        Activity search = openSearch(startWithCommunity(phone, 1));
        RecyclerView list = search.findViewById(com.pelnevo.R.id.recycler_view);
        ((EditText) search.findViewById(com.pelnevo.R.id.searchTextET)).setText("鸡蛋");
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // The row's cart icon answers with a toast at once, so no wait is needed before reading
        // it.
        row(list, 0).findViewById(com.pelnevo.R.id.shop_car).performClick();
        assertEquals("已经卖完了，下次赶早哦！", latestToast());

        row(list, 0).performClick();
        Activity detail = nextActivity();
        waitUntil(() -> ((TextView) detail.findViewById(com.pelnevo.R.id.goodNameTV)).getText().length() > 0);
        assertTrue(detail.findViewById(com.pelnevo.R.id.iv_sold_out).isShown());
        // The server's cart is still empty: neither the row icon nor opening the detail added
        // anything.
        assertTrue(SERVER.cartLines(phone).isEmpty());

        pressBack(detail);
        assertTrue(detail.isFinishing());
    }
}
