/*
 * Drives the cart screen as a new user: goods are added from the search list, then rows are
 * counted up, deleted and checked out. After each change the server's record of the cart is read
 * back. The second test opens a cart with nothing added and checks the empty state and the refused
 * checkout.
 */
package com.brivavan;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnevo.modules.pay.ShoppingCarPayFragment;
import com.renlelix.base.MCommonActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CCShoppingCarFragmentTest extends CCUserTestCase {

    /** The cart of 苹果 and 梨: one more 苹果, 梨 deleted, 苹果 checked out. */
    @Test
    public void cartChangesACountDeletesALineAndChecksOut() {
        String phone = "13930000021";
        // Adds list positions 0 and 1; row 1 and the server's first line turn out to be the same
        // goods, as the increase below shows.
        Activity cart = cartWith(phone, 0, 1);
        RecyclerView list = cart.findViewById(com.pelnevo.R.id.recyclerView);
        assertEquals("砀山酥梨", nameOf(row(list, 0)));

        row(list, 0).findViewById(com.pelnevo.R.id.minusIV).performClick();
        // Each line starts at count 1, so minus refuses and only toasts.
        assertEquals("不能再减少了", latestToast());
        row(list, 1).findViewById(com.pelnevo.R.id.increaseIV).performClick();
        waitUntil(() -> SERVER.cartLines(phone).get(0).get("goodsNumber").getAsInt() == 2);
        // The server's count is checked first; the shown count changes only once that answer is
        // applied, so it needs its own wait.
        waitUntil(() -> "2".equals(((TextView) row(list, 1).findViewById(com.pelnevo.R.id.countTV)).getText().toString()));
        // Two at the unit price give ￥59.8, so each costs ￥29.9.
        assertEquals("￥59.8", ((TextView) row(list, 1).findViewById(com.pelnevo.R.id.totalPriceTV)).getText().toString());

        // A long press asks for confirmation, and only the positive button sends the delete.
        row(list, 0).findViewById(com.pelnevo.R.id.rootView).performLongClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("删除成功", latestToast());
        assertEquals(1, SERVER.cartLines(phone).size());

        row(list, 0).findViewById(com.pelnevo.R.id.checkbox).performClick();
        // Only checked lines count toward the total: the remaining 2 × ￥29.9 line gives ￥59.8.
        assertEquals("[全选, 合计：￥59.8, 去结算]", visibleTexts((View) cart.findViewById(com.pelnevo.R.id.mBtnCommit).getParent()).toString());
        cart.findViewById(com.pelnevo.R.id.mBtnCommit).performClick();
        MCommonActivity pay = nextActivity();
        assertTrue(pay.getSupportFragmentManager().findFragmentByTag(ShoppingCarPayFragment.class.getName()) != null);
        assertEquals("支付￥59.8", ((TextView) pay.findViewById(com.pelnevo.R.id.mPayBtn)).getText().toString());
    }

    /** An empty cart shows no data and checks nothing out. */
    @Test
    public void emptyCartShowsNoDataAndChecksNothingOut() {
        Activity cart = cartWith("13930000022");
        View loading = cart.findViewById(com.pelnevo.R.id.mJDFrameLoading);
        waitUntil(() -> visibleTexts(loading).contains("暂无数据"));
        cart.findViewById(com.pelnevo.R.id.mBtnCommit).performClick();
        assertEquals("请先选择需要购买的商品", latestToast());
    }

    private static String nameOf(View row) {
        return ((TextView) row.findViewById(com.pelnevo.R.id.nameTV)).getText().toString();
    }
}
