/*
 * Covers the order tab: its status tabs, an order's detail screen, paying a chosen order and the
 * history list. Both tests set up the same state through ordersOfAnUnpaidOrder, then read the
 * order tab's view for every check. That helper logs in with community 2, puts one goods in the
 * cart and commits it. Payment then reports failure, so exactly one unpaid order exists. Because
 * the list is filtered after a delay, the waits also advance the main looper clock.
 */
package com.brivavan;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CCOrderFragmentTest extends CCUserTestCase {

    /**
     * A new user taps the order tab, logs in, then buys 梨 (19.9) by pickup and Alipay (unpaid): the
     * order tab's view, once its tabs (asked for before the login) and the new order are in.
     */
    private View ordersOfAnUnpaidOrder(String phone) {
        // The cart helper adds one line for this user with community 2.
        CCMainActivity main = startWithCommunity(phone, 2);
        Activity cart = cartWith(main, phone, 1);
        // Ticking the single cart line lets the commit button go on to the pay screen.
        row(cart.findViewById(com.pelnevo.R.id.recyclerView), 0).findViewById(com.pelnevo.R.id.checkbox).performClick();
        cart.findViewById(com.pelnevo.R.id.mBtnCommit).performClick();
        Activity pay = nextActivity();
        ((TextView) own(pay, com.pelnevo.R.id.nameTV)).setText("王小明");
        pay.findViewById(com.pelnevo.R.id.mPayBtn).performClick();
        // The failure toast only starts with the fixed text, so a prefix match is used; afterwards
        // the order stays unpaid.
        waitUntil(() -> latestToast() != null && latestToast().startsWith("支付失败"));

        View orders = main.getSupportFragmentManager().findFragmentByTag(CCOrderFragment.class.getName()).getView();
        RecyclerView list = orders.findViewById(com.pelnevo.R.id.recyclerView);
        // waitShown is used here instead of waitUntil because the list only updates after the
        // delayed filter.
        waitShown(() -> list.getAdapter().getItemCount() == 1);
        return orders;
    }

    /** Like waitUntil, letting the clock run too (the list is filtered 300 ms after each answer). */
    private void waitShown(BooleanSupplier condition) {
        waitUntil(() -> {
            // Each poll advances the main looper by 100 ms, so three polls cover a 300 ms filter
            // delay.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    private void selectTab(View orders, String name) {
        TabLayout tabs = orders.findViewById(com.pelnevo.R.id.tab_layout);
        // Every tab is compared by its text; a name that matches none selects nothing. Idling
        // afterwards lets the list reload.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (name.equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                tabs.getTabAt(i).select();
            }
        }
        idle();
    }

    /** Tabs by status, the order's detail, paying the chosen order (unpaid), the history. */
    @Test
    public void ordersByStatusDetailPayAndHistory() {
        String phone = "13930000041";
        View orders = ordersOfAnUnpaidOrder(phone);
        RecyclerView list = orders.findViewById(com.pelnevo.R.id.recyclerView);
        // The server's order code is read once so it can be matched in the row, the detail and the
        // history.
        String code = SERVER.orders(phone).get(0).get("orderCode").getAsString();
        TabLayout tabs = orders.findViewById(com.pelnevo.R.id.tab_layout);
        assertEquals("[全部, 待付款, 待发货, 已完成]", visibleTexts(tabs).toString());
        assertTrue(visibleTexts(row(list, 0)).containsAll(List.of(code, "待支付", "￥19.9")));
        selectTab(orders, "已完成");
        // The unpaid order is absent under 已完成 and present again under 待付款.
        assertEquals(0, list.getAdapter().getItemCount());
        selectTab(orders, "待付款");
        assertEquals(1, list.getAdapter().getItemCount());

        row(list, 0).findViewById(com.pelnevo.R.id.rootView).performClick();
        Activity detail = nextActivity();
        TextView number = detail.findViewById(com.pelnevo.R.id.orderNumTV);
        waitUntil(() -> number.getText().length() > 0);
        assertEquals(code, number.getText().toString());
        assertEquals("待支付", ((TextView) detail.findViewById(com.pelnevo.R.id.orderStatusTV)).getText().toString());

        // Ticking the row's check box chooses the order for the tab's pay bar.
        row(list, 0).findViewById(com.pelnevo.R.id.checkbox).performClick();
        orders.findViewById(com.pelnevo.R.id.mPayBtn).performClick();
        Activity pay = nextActivity();
        assertEquals("支付￥19.9", ((TextView) pay.findViewById(com.pelnevo.R.id.mPayBtn)).getText().toString());
        // Clearing earlier toasts makes sure the failure toast that follows comes from this second
        // payment.
        ShadowToast.reset();
        pay.findViewById(com.pelnevo.R.id.mPayBtn).performClick();
        waitUntil(() -> latestToast() != null && latestToast().startsWith("支付失败"));
        // Payment row 1 is the second payment, and its orderIds hold the chosen order's id.
        assertEquals(SERVER.orders(phone).get(0).get("id").getAsString(),
                SERVER.rows("payment", phone).get(1).get("orderIds").getAsString());
        assertFalse(pay.isFinishing());

        orders.findViewById(com.pelnevo.R.id.mHistoryOrdersBtn).performClick();
        Activity history = nextActivity();
        RecyclerView past = history.findViewById(com.pelnevo.R.id.recyclerView);
        waitUntil(() -> past.getAdapter().getItemCount() == 1);
        assertTrue(visibleTexts(history.getWindow().getDecorView()).containsAll(List.of("历史订单", code)));
    }

    /** Paying needs a chosen order: 全部 shows the pay bar only then; 待付款 shows it and says so. */
    @Test
    public void payNeedsAChosenOrder() {
        View orders = ordersOfAnUnpaidOrder("13930000042");
        View bar = orders.findViewById(com.pelnevo.R.id.payLayout);
        // Under 全部 the pay bar is hidden until an order is ticked, and it hides again when the
        // order is unticked.
        assertFalse(bar.isShown());
        View check = row(orders.findViewById(com.pelnevo.R.id.recyclerView), 0).findViewById(com.pelnevo.R.id.checkbox);
        check.performClick();
        assertTrue(bar.isShown());
        check.performClick();
        assertFalse(bar.isShown());

        selectTab(orders, "待付款");
        // Under 待付款 the bar shows with nothing ticked, and tapping pay then asks for an order to
        // be chosen first.
        assertTrue(bar.isShown());
        orders.findViewById(com.pelnevo.R.id.mPayBtn).performClick();
        assertEquals("请先选择需要支付的订单", latestToast());
    }
}
