/*
 * Drives the property-pay module from the JD main screen. One test starts as a new user, verifies
 * a house, lists the property and parking bills made for it, and tries to pay one bill of each. It
 * checks that the server records each attempt by channel while the bill stays unpaid. The other
 * test checks that an unverified user gets an empty list and that a lost network gives only a
 * toast. The private helpers wait for a list to fill, run the verification flow, and switch tabs
 * on the main screen.
 */
package com.pelnevo.modules.propertypay;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivavan.CCMineFragment;
import com.google.gson.JsonObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.pelnevo.JDMainActivity;
import com.pelnevo.R;
import com.pelnevo.modules.ModuleTestCase;
import com.pelnevo.modules.mine.MineFragment;
import com.pelnevo.modules.mine.MyPersonalInfoFragment;
import com.pelnevo.wxapi.MCommonPayFragmentV3;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.YearMonth;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PropertyPayActivityTest extends ModuleTestCase {

    /** A verified house's property and parking bills; Alipay answers unpaid, WeChat is not installed. */
    @Test
    public void listsTheBillsOfAVerifiedHouseAndPayingLeavesThemUnpaid() {
        JDMainActivity main = startJd();
        // Before any house is verified, the page still shows the community's billing note in
        // mLabelTV. The wait holds the test until that text is visible.
        PropertyPayActivity pay = openAsNewUser(main, R.string.module_propertypay, "13950000001", PropertyPayActivity.class);
        waitUntil(() -> pay.findViewById(R.id.mLabelTV).getVisibility() == View.VISIBLE
                && ((TextView) pay.findViewById(R.id.mLabelTV)).getText().toString().startsWith("翠苑一区物业费按月生成账单"));

        // verifyWithHouse returns a new main screen, so the module row is looked up on that one.
        // The reference from before verification is not used again.
        main = verifyWithHouse(main, "1幢1单元101");
        row(grid(main), main.getString(R.string.module_propertypay)).findViewById(R.id.container).performClick();
        PropertyPayActivity fees = open(PropertyPayActivity.class);
        fees.findViewById(R.id.mLayoutWuye).performClick();
        // Three bills are expected for the verified house. The first row is the current month's,
        // so its first visible text equals YearMonth.now().toString(), which is the year and month
        // joined by a dash.
        ListView bills = list(open(WuYeFeeFragment.class), 3);
        List<String> first = visibleTexts(bills.getChildAt(0));
        assertEquals(YearMonth.now().toString(), first.get(0));
        assertTrue(first.contains("1幢1单元101") && first.contains("立即缴费"));

        bills.getChildAt(0).findViewById(R.id.mBtnPay).performClick();
        Activity sheet = open(MCommonPayFragmentV3.class);
        // The expected button text is built from the server's first bill for this phone, so it
        // holds whatever total was seeded. A totalAmount of 120.0 would read 支付￥120.0, because the
        // double is concatenated as is.
        JsonObject bill = SERVER.rows("propertyBill", "13950000001").get(0);
        assertEquals("支付￥" + bill.get("totalAmount").getAsDouble(), ((TextView) sheet.findViewById(R.id.mPayBtn)).getText().toString());
        sheet.findViewById(R.id.mAliPayLayout).performClick();
        sheet.findViewById(R.id.mPayBtn).performClick();
        // Alipay answers with a failure here. Even so, the attempt is stored with channel alipay,
        // the bill's payStatus stays 0, and the pay sheet is not finishing.
        waitUntil(() -> latestToast().startsWith("支付失败"));
        assertEquals("alipay", SERVER.rows("payment", "13950000001").get(0).get("channel").getAsString());
        assertEquals(0, SERVER.rows("propertyBill", "13950000001").get(0).get("payStatus").getAsInt());
        assertFalse(sheet.isFinishing());

        // The parking bills come from the same PropertyPayActivity. The WeChat attempt below is
        // the second payment row for this phone, hence get(1).
        fees.findViewById(R.id.mLayoutCar).performClick();
        Activity car = open(CarFeeFragment.class);
        ListView carBills = list(car, 3);
        assertTrue(visibleTexts(car.getWindow().getDecorView()).contains("缴纳停车费"));
        assertTrue(visibleTexts(carBills.getChildAt(0)).contains(SERVER.rows("carBill", "13950000001").get(0).get("carNumber").getAsString()));
        carBills.getChildAt(0).findViewById(R.id.mBtnPay).performClick();
        Activity carSheet = open(MCommonPayFragmentV3.class);
        carSheet.findViewById(R.id.mWeiXinPayLayout).performClick();
        carSheet.findViewById(R.id.mPayBtn).performClick();
        // WeChat is not installed in this run, so paying ends on this toast. The server still
        // holds a payment row with channel wechat.
        waitUntil(() -> "未安装微信, 无法使用微信支付".equals(latestToast()));
        assertEquals("wechat", SERVER.rows("payment", "13950000001").get(1).get("channel").getAsString());
    }

    /** Bills come only for verified houses: a new user's list is empty; offline, only a toast. */
    @Test
    public void anUnverifiedUserHasNoBillsAndOfflineOnlyToasts() {
        JDMainActivity main = startJd();
        PropertyPayActivity pay = openAsNewUser(main, R.string.module_propertypay, "13950000002", PropertyPayActivity.class);
        pay.findViewById(R.id.mLayoutWuye).performClick();
        Activity fees = open(WuYeFeeFragment.class);
        // A user with no verified house gets no bills: the loading frame shows 暂无数据 and the
        // adapter count stays 0.
        waitUntil(() -> visibleTexts(fees.findViewById(R.id.mJDFrameLoading)).contains("暂无数据"));
        assertEquals(0, ((ListView) fees.findViewById(R.id.mListView)).getAdapter().getCount());

        // Clearing the active network makes opening the car-fee page end in the networkerror
        // toast, with no list to wait for.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        pay.findViewById(R.id.mLayoutCar).performClick();
        open(CarFeeFragment.class);
        assertEquals(pay.getString(R.string.networkerror), latestToast());
    }

    /**
     * Waits until the adapter holds exactly rows items and at least one child view is laid out.
     * Callers read getChildAt(0) right after, and an adapter count alone does not mean a row view
     * exists.
     */
    private ListView list(Activity screen, int rows) {
        ListView list = screen.findViewById(R.id.mListView);
        waitUntil(() -> list.getAdapter().getCount() == rows && list.getChildCount() > 0);
        return list;
    }

    /**
     * Verifies the current community by its auth code from the Mine tab, then adds the house in the
     * personal info page as a user does: the bills are made for the verified houses.
     */
    private JDMainActivity verifyWithHouse(JDMainActivity main, String house) {
        // On the first main screen the Mine page is tab 2, a MineFragment. On the screen returned
        // by verifyByAuthCode it is tab 3, a CCMineFragment, so position and class differ between
        // the two calls.
        tab(main, 2, MineFragment.class).findViewById(R.id.mBtnRenZheng).performClick();
        JDMainActivity fresh = verifyByAuthCode();
        tab(fresh, 3, CCMineFragment.class).findViewById(R.id.mPersonInfoLayout).performClick();
        open(MyPersonalInfoFragment.class).findViewById(R.id.mAddNewAddressLayout).performClick();
        // The add-address row opens a MaterialDialog with an input field. The house typed there
        // and confirmed is the one the bills are later listed for. The save toast shows the server
        // accepted it.
        MaterialDialog input = (MaterialDialog) ShadowDialog.getLatestDialog();
        input.getInputEditText().setText(house);
        input.getActionButton(DialogAction.POSITIVE).performClick();
        waitUntil(() -> "保存成功,后台正在更新数据".equals(latestToast()));
        return fresh;
    }

    /**
     * Clicks the tab at position, then returns the view of the first attached fragment of the page
     * class. If no such fragment is attached, get() throws NoSuchElementException and the test
     * fails.
     */
    private static View tab(JDMainActivity main, int position, Class<?> page) {
        ((SmartTabLayout) main.findViewById(R.id.viewpagertab)).getTabAt(position).performClick();
        return main.getSupportFragmentManager().getFragments().stream().filter(page::isInstance).findFirst().get().getView();
    }
}
