/*
 * Checkout tests start from a cart in the CC flavour (and, in one test, JD group buy), tick lines
 * with checkOut and check the pay screen's texts before paying. checkOut waits for the pickup
 * option's text to load, so later reads see real values. Each test uses its own phone, and its
 * orders, cart lines and payment rows are read from SERVER after the pay button. Validation order
 * on the pay button is consignee name, phone, and then the address for door delivery.
 */
package com.pelnevo.modules.pay;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivavan.CCUserTestCase;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ShoppingCarPayFragmentTest extends CCUserTestCase {

    /** The checkout screen of the cart's checked lines (position -1: all, by the select-all box). */
    private Activity checkOut(Activity cart, int position) {
        if (position < 0) {
            // Checkboxes toggle, so clicking a line that is already ticked unticks it.
            own(cart, com.pelnevo.R.id.checkbox).performClick();
        } else {
            row(cart.findViewById(com.pelnevo.R.id.recyclerView), position).findViewById(com.pelnevo.R.id.checkbox).performClick();
        }
        cart.findViewById(com.pelnevo.R.id.mBtnCommit).performClick();
        Activity pay = nextActivity();
        // The pickup radio only reads 自提( once its pickup point has loaded.
        waitUntil(() -> text(pay, com.pelnevo.R.id.radio_ziti).startsWith("自提("));
        return pay;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Pickup, consignee, the order is saved, Alipay answers unpaid and the screen stays. */
    @Test
    public void checkoutSavesTheOrderAndAlipayLeavesItUnpaid() {
        String phone = "13930000031";
        Activity pay = checkOut(cartWith(phone, 1), 0);
        assertEquals("自提(翠苑一区北门便民服务站)", text(pay, com.pelnevo.R.id.radio_ziti));
        assertEquals("支付￥19.9", text(pay, com.pelnevo.R.id.mPayBtn));
        assertEquals(phone, ((TextView) own(pay, com.pelnevo.R.id.phoneTV)).getText().toString());
        // WeChat pay is hidden here, while JD shows it, as in the last test.
        assertFalse(pay.findViewById(com.pelnevo.R.id.mWeiXinPayLayout).isShown());
        ((TextView) own(pay, com.pelnevo.R.id.nameTV)).setText("王小明");
        pay.findViewById(com.pelnevo.R.id.mPayBtn).performClick();

        // latestToast is checked for null first, because startsWith would throw before any toast
        // exists.
        waitUntil(() -> latestToast() != null && latestToast().startsWith("支付失败"));
        JsonObject order = SERVER.orders(phone).get(0);
        assertEquals("王小明", order.get("consignee").getAsString());
        // Pickup is stored as deliveryType 2 and door delivery as 1.
        assertEquals(2, order.get("deliveryType").getAsInt());
        assertEquals(19.9, order.get("payAmount").getAsDouble(), 0);
        assertEquals(0, order.get("payStatus").getAsInt());
        // The cart lines are gone once the order is saved, even though it stays unpaid.
        assertTrue(SERVER.cartLines(phone).isEmpty());
        assertEquals("alipay", SERVER.rows("payment", phone).get(0).get("channel").getAsString());
        assertFalse(pay.isFinishing());
    }

    /** Door delivery: free from the community's limit up, else its fee; it needs an address. */
    @Test
    public void doorDeliveryFeeFollowsTheLimitAndNeedsAnAddress() {
        String phone = "13930000032";
        Activity cart = cartWith(phone, 0, 1);
        Activity pay = checkOut(cart, -1);
        pay.findViewById(com.pelnevo.R.id.radio_shangmen).performClick();
        assertEquals("送货上门\n(订单满39.0元免送货费)", text(pay, com.pelnevo.R.id.radio_shangmen));
        // Both goods total 49.8, which is at least the 39.0 limit, so the fee is 0.0.
        assertEquals("0.0", text(pay, com.pelnevo.R.id.yun_fee));
        assertEquals("支付￥49.8", text(pay, com.pelnevo.R.id.mPayBtn));
        // The cart keeps both lines ticked after the pay screen closes, so the next click on row 1
        // unticks it.
        pay.finish();

        pay = checkOut(cart, 1); // unchecks 苹果: 梨 alone, 19.9
        pay.findViewById(com.pelnevo.R.id.radio_shangmen).performClick();
        assertEquals("5.0", text(pay, com.pelnevo.R.id.yun_fee));
        // With 19.9 below 39.0, the community fee of 5.0 applies: 19.9 + 5.0 = 24.9.
        assertEquals("支付￥24.9", text(pay, com.pelnevo.R.id.mPayBtn));
        ((TextView) own(pay, com.pelnevo.R.id.nameTV)).setText("王小明");
        pay.findViewById(com.pelnevo.R.id.mPayBtn).performClick();
        // Door delivery refuses to pay without an address, even with a consignee name set.
        assertEquals("请输入本小区的收货地址", latestToast());

        ((TextView) own(pay, com.pelnevo.R.id.addressTV)).setText("3幢2单元101");
        pay.findViewById(com.pelnevo.R.id.mPayBtn).performClick();
        waitUntil(() -> !SERVER.orders(phone).isEmpty());
        JsonObject order = SERVER.orders(phone).get(0);
        assertEquals(1, order.get("deliveryType").getAsInt());
        assertEquals(5.0, order.get("deliveryFee").getAsDouble(), 0);
        assertEquals("3幢2单元101", order.get("consignAddress").getAsString());
    }

    /** The consignee's name and phone are required; nothing is saved without them. */
    @Test
    public void consigneeNameAndPhoneAreRequired() {
        String phone = "13930000033";
        Activity pay = checkOut(cartWith(phone, 1), 0);
        pay.findViewById(com.pelnevo.R.id.mPayBtn).performClick();
        assertEquals("请填写收货人姓名", latestToast());
        ((TextView) own(pay, com.pelnevo.R.id.nameTV)).setText("王小明");
        ((TextView) own(pay, com.pelnevo.R.id.phoneTV)).setText("");
        pay.findViewById(com.pelnevo.R.id.mPayBtn).performClick();
        assertEquals("请填写收货人电话", latestToast());
        assertTrue(SERVER.orders(phone).isEmpty());
    }

    /** JD offers WeChat pay too; with no WeChat installed the app says so and the order stays unpaid. */
    @Test
    public void jdWeChatPaySaysWeChatIsNotInstalled() {
        String phone = "13930000034";
        Activity home = startJdGroupBuy(phone);
        RecyclerView goods = home.findViewById(com.pelnevo.R.id.recommend_rv);
        waitUntil(() -> goods.getAdapter().getItemCount() > 0);
        // The first recommended good is put in the cart from the home list, and the test waits for
        // the server's cart line.
        row(goods, 0).findViewById(com.pelnevo.R.id.shop_car).performClick();
        waitUntil(() -> SERVER.cartLines(phone).size() == 1);
        home.findViewById(com.pelnevo.R.id.menu_car).performClick();
        Activity cart = nextActivity();
        waitUntil(() -> ((RecyclerView) cart.findViewById(com.pelnevo.R.id.recyclerView)).getAdapter().getItemCount() == 1);
        Activity pay = checkOut(cart, 0);
        ((TextView) own(pay, com.pelnevo.R.id.nameTV)).setText("王小明");
        assertTrue(pay.findViewById(com.pelnevo.R.id.mWeiXinPayLayout).isShown());
        pay.findViewById(com.pelnevo.R.id.mWeiXinPayLayout).performClick();
        pay.findViewById(com.pelnevo.R.id.mPayBtn).performClick();
        waitUntil(() -> "未安装微信, 无法使用微信支付".equals(latestToast()));
        // The payment row records the wechat channel before the missing app is reported, and the
        // order stays unpaid.
        assertEquals("wechat", SERVER.rows("payment", phone).get(0).get("channel").getAsString());
        assertEquals(0, SERVER.orders(phone).get(0).get("payStatus").getAsInt());
    }
}
