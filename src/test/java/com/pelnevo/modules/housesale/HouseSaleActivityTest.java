/*
 * Tests the house-sale module, which requires only a login. The first test fills and sends four
 * forms: wanted to buy, let a flat, house listing and agent sign-up. It checks the stored server
 * rows and then finds the listed house among the user's entries on the mine tab. The second test
 * drives each form's validation order, then cuts the network to check the offline message, and
 * finally confirms that none of the four tables got a row. Shared helpers open a form from the
 * hub, commit it and read the toast, or fill id-and-text pairs and expect a successful close.
 */
package com.pelnevo.modules.housesale;

import android.app.Activity;
import android.net.ConnectivityManager;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.pelnevo.JDMainActivity;
import com.pelnevo.R;
import com.pelnevo.modules.ModuleTestCase;
import com.pelnevo.modules.mine.MyXuanShangFragment;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HouseSaleActivityTest extends ModuleTestCase {

    /** Want to buy, let a flat, list a house, sign up as agent; the listed house shows among my entries. */
    @Test
    public void buySellListAndAgentFormsReachTheServerAndMyEntriesShowTheHouse() {
        JDMainActivity main = startJd();
        HouseSaleActivity hub = hub(main, "13950000021");

        // The buy entry stores house type 0 and the budget 300 as a number. The let entry below
        // stores house type 1.
        submit(hub, R.id.mBuyHouse, BuyHouseFragment.class, "我要买房", R.id.mCommunitiesET, "文鼎苑", R.id.mAreaET, "90",
                R.id.mYuSuanET, "300", R.id.nameET, "李女士", R.id.phoneET, "13950000021");
        JsonObject buy = SERVER.rows("houseBuy", "13950000021").get(0);
        assertEquals("文鼎苑", buy.get("intentionCommunity").getAsString());
        assertEquals(0, buy.get("houseType").getAsInt());
        assertEquals(300.0, buy.get("budgetPrice").getAsDouble(), 0);

        submit(hub, R.id.mChuzu, SaleHouseFragment.class, "我要出租", R.id.addressET, "2幢1单元201", R.id.houseInfoTV, "两室一厅",
                R.id.mYuSuanET, "3500", R.id.nameET, "李女士", R.id.phoneET, "13950000021");
        JsonObject sell = SERVER.rows("houseSell", "13950000021").get(0);
        assertEquals("2幢1单元201", sell.get("houseAddress").getAsString());
        assertEquals(1, sell.get("houseType").getAsInt());

        // A null title skips the title check for these two screens.
        submit(hub, R.id.mCommitHouse, HouseCommitFragment.class, null, R.id.mAreaET, "89", R.id.addressET, "3幢2单元102",
                R.id.phoneET, "13950000021", R.id.nameET, "李女士");
        // The agent row is stored under the submitting user's phone, not under the agent phone
        // typed into the form.
        submit(hub, R.id.mManagerTV, CommunityManagerFragment.class, null, R.id.nameET, "赵经纪", R.id.phoneET, "13950000022");
        assertEquals("赵经纪", SERVER.rows("houseAgent", "13950000021").get(0).get("agentName").getAsString());

        ((SmartTabLayout) main.findViewById(R.id.viewpagertab)).getTabAt(2).performClick();
        main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof com.pelnevo.modules.mine.MineFragment)
                .findFirst().get().getView().findViewById(R.id.mXuanShangLayout).performClick();
        RecyclerView mine = open(MyXuanShangFragment.class).findViewById(R.id.recyclerView);
        waitUntil(() -> mine.getAdapter().getItemCount() == 1);
        // Area 89 typed into the listing comes back as 89.0平米, so the list shows the area as a
        // decimal.
        assertTrue(visibleTexts(row(mine, "3幢2单元102")).containsAll(List.of("李女士", "13950000021", "89.0平米")));
    }

    /** Each form names the first missing field and sends nothing; offline, the buy form says so first, the listing form last. */
    @Test
    public void formsRefuseMissingFieldsAndOfflineSubmits() {
        HouseSaleActivity hub = hub(startJd(), "13950000023");
        // Renting reuses BuyHouseFragment and selling reuses SaleHouseFragment, each under its own
        // title. Both stop at their first field.
        Activity rent = form(hub, R.id.mZuZhu, BuyHouseFragment.class, "我要租房");
        assertEquals("请填写意向小区", commit(rent));
        assertEquals("请填写地址", commit(form(hub, R.id.mSaleHouse, SaleHouseFragment.class, "我要卖房")));

        // The listing form checks area, then address, phone and name. Each field is typed only
        // after its message has been confirmed.
        Activity house = form(hub, R.id.mCommitHouse, HouseCommitFragment.class, null);
        assertEquals("请填写面积", commit(house));
        type(house, R.id.mAreaET, "89");
        assertEquals("请填写地址", commit(house));
        type(house, R.id.addressET, "3幢2单元102");
        assertEquals("请填写电话", commit(house));
        type(house, R.id.phoneET, "13950000023");
        assertEquals("请填写姓名", commit(house));

        // The agent form checks name before phone.
        Activity agent = form(hub, R.id.mManagerTV, CommunityManagerFragment.class, null);
        assertEquals("请填写姓名", commit(agent));
        type(agent, R.id.nameET, "赵经纪");
        assertEquals("请填写电话", commit(agent));

        // With no active network, the rent form still has empty fields yet reports the network
        // error, so it checks connectivity before its fields. The listing form reports it only
        // once every field is filled, so it checks connectivity last.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(hub.getString(R.string.networkerror), commit(rent));
        type(house, R.id.nameET, "李女士");
        assertEquals(hub.getString(R.string.networkerror), commit(house));
        // Each of the four tables checked must hold no row for this phone.
        for (String table : new String[]{"houseBuy", "houseSell", "houseResources", "houseAgent"}) {
            assertTrue(table, SERVER.rows(table, "13950000023").isEmpty());
        }
    }

    /** The house module asks only for a login. */
    private HouseSaleActivity hub(JDMainActivity main, String phone) {
        // The module is opened from the grid while signed out, which shows the registered-users
        // toast and leads to the SMS login.
        row(grid(main), main.getString(R.string.module_housesale)).findViewById(R.id.container).performClick();
        assertEquals("此功能只有注册认证用户可以使用", latestToast());
        loginBySmsOnNextScreen(phone);
        return open(HouseSaleActivity.class);
    }

    /**
     * Opens a form from the hub and, when a title is given, checks that it appears in the title
     * bar.
     */
    private Activity form(HouseSaleActivity hub, int button, Class<?> screen, String title) {
        hub.findViewById(button).performClick();
        Activity form = open(screen);
        if (title != null) {
            assertTrue(visibleTexts(form.findViewById(R.id.mTitleBar)).contains(title));
        }
        return form;
    }

    /**
     * Returns the toast after the tap; the validation checks compare it with the expected message.
     */
    private String commit(Activity form) {
        form.findViewById(R.id.mBtnCommit).performClick();
        return latestToast();
    }

    /** Fills the form (id, text pairs), sends it and waits for it to close on the server's answer. */
    private void submit(HouseSaleActivity hub, int button, Class<?> screen, String title, Object... fields) {
        Activity form = form(hub, button, screen, title);
        // fields alternates resource ids and texts, so its length must be even. An odd count fails
        // when reading fields[i + 1].
        for (int i = 0; i < fields.length; i += 2) {
            type(form, (Integer) fields[i], (String) fields[i + 1]);
        }
        form.findViewById(R.id.mBtnCommit).performClick();
        waitUntil(form::isFinishing);
        assertEquals("提交成功", latestToast());
    }
}
