/*
 * Tests the mine and settings page in both app flavours. Each test logs in through the tab that
 * holds the page and finds the CCMineFragment view in the main activity, then taps its rows and
 * switches. Results are read from toasts, from MSettingsManager and from user rows on the fake
 * server. Order matters: useJdFlavour must run before the app starts, and the community must be
 * verified before the invite-family row is tapped.
 */
package com.brivavan;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.app.AppTestCase;
import com.google.gson.JsonObject;
import com.kyleduo.switchbutton.SwitchButton;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayoutV2;
import com.pelnevo.R;
import com.pelnevo.modules.mine.house.XiaoQuRenZhengFragment;
import com.pelnevo.modules.registerlogin.MUserManager;
import com.pelnevo.modules.setting.MSettingsManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine / settings page: tab 4 of CC, tab 3 of JD. */
public class CCMineFragmentTest extends AppTestCase {

    /**
     * Set only by jdSettingsAfterLogin, so that later calls needing the main activity as context
     * can use it; the CC test leaves it unset.
     */
    private FragmentActivity mMain;

    /** CC: log in from the mine tab, read the agreement and privacy texts under about, log out and in. */
    @Test
    public void mineLogsInShowsAboutTextsAndLogsOut() {
        FragmentActivity main = (FragmentActivity) startApp();
        ((SmartTabLayoutV2) main.findViewById(R.id.viewpagertab)).getTabAt(4).performClick();
        loginBySmsOnNextScreen("13910000031");
        View mine = mineView(main);
        TextView button = mine.findViewById(R.id.mBtnLogout);
        assertEquals("退出登录", button.getText().toString());
        // In the CC flavour both the message switches and the update row are hidden.
        assertEquals(View.GONE, mine.findViewById(R.id.mSystemInfoLayout).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.mUpdateLayout).getVisibility());

        mine.findViewById(R.id.mAboutLayout).performClick();
        Activity about = nextActivity();
        about.findViewById(R.id.fuWuLayout).performClick();
        // Each rule page loads its text asynchronously; assertRuleText waits for the text before
        // matching the title and a phrase.
        assertRuleText(nextActivity(), "使用协议", "下单即表示您同意");
        about.findViewById(R.id.yinSiLayout).performClick();
        assertRuleText(nextActivity(), "隐私政策", "不会向第三方出售您的个人信息");

        // Logging out keeps the same button, which now offers login, so the second tap reopens the
        // login screen.
        button.performClick();
        assertTrue(MUserManager.getInstance().isNotLogin());
        assertEquals("登录", button.getText().toString());
        button.performClick();
        // Another phone: loginBySmsOnNextScreen reads the last code the server made for the phone.
        loginBySmsOnNextScreen("13910000034");
        assertEquals("登录成功", latestToast());
        assertEquals("退出登录", button.getText().toString());
    }

    /** JD: both message switches change on the server, then invite family once the community is verified. */
    @Test
    public void jdSettingsSwitchMessagesAndInviteFamily() {
        String phone = "13910000032";
        View settings = jdSettingsAfterLogin(phone);
        // The starting switch states are saved, so later checks compare against them without
        // assuming either default.
        boolean systemOn = MSettingsManager.getInstance().isOpenSystemInfo();
        boolean propertyOn = MSettingsManager.getInstance().isOpenWuYeInfo();

        settings.findViewById(R.id.mSystemInfoSwitchButton).performClick();
        waitUntil(() -> MSettingsManager.getInstance().isOpenSystemInfo() != systemOn);
        settings.findViewById(R.id.mWuYeInfoSwitchButton).performClick();
        waitUntil(() -> MSettingsManager.getInstance().isOpenWuYeInfo() != propertyOn);
        assertEquals("设置成功", latestToast());
        // The server stores each setting as an int, 1 or 0, and the test compares it with the
        // state saved before the taps.
        assertEquals(systemOn ? 1 : 0, user(phone).get("receiveSystemMessage").getAsInt());
        assertEquals(propertyOn ? 1 : 0, user(phone).get("ReceivePropertyMessage").getAsInt());
        assertEquals(!propertyOn, ((SwitchButton) settings.findViewById(R.id.mWuYeInfoSwitchButton)).isChecked());

        // Set-up: the user verifies 翠苑一区 with its auth code and the app reloads the user.
        XiaoQuRenZhengFragment.validateUserInvitationCode(mMain, SERVER.authCode(1));
        waitUntil(() -> "认证成功".equals(latestToast()));
        // Reloading the user's community details is what turns isLoginAndHasNoCommunity false; the
        // test waits for that before tapping invite.
        MUserManager.getInstance().doRequestUserCommunityAddressDetailInfo(mMain);
        waitUntil(() -> !MUserManager.getInstance().isLoginAndHasNoCommunity());

        settings.findViewById(R.id.mInviteFamilyLayout).performClick();
        EditText invitation = nextActivity().findViewById(R.id.editText);
        // The invitation text is filled only after its request answers.
        waitUntil(() -> invitation.length() > 0);
        assertTrue(invitation.getText().toString().startsWith("我已入住翠苑一区，邀请你一起加入。家庭邀请码："));
    }

    /** Invite family first asks for a community; the switches answer status 2 once logged out and stay. */
    @Test
    public void inviteNeedsACommunityAndSwitchesNeedALogin() {
        View settings = jdSettingsAfterLogin("13910000033");
        settings.findViewById(R.id.mInviteFamilyLayout).performClick();
        // Without a community, the invite row starts an activity whose KEY_FRAGMENT_CLASS extra
        // names CCCommunityAddFragment.
        assertEquals(CCCommunityAddFragment.class.getName(),
                shadowOf(app()).getNextStartedActivity().getStringExtra("KEY_FRAGMENT_CLASS"));

        settings.findViewById(R.id.mBtnLogout).performClick();
        boolean systemOn = MSettingsManager.getInstance().isOpenSystemInfo();
        SwitchButton system = settings.findViewById(R.id.mSystemInfoSwitchButton);
        system.performClick();
        // While logged out the switch flips on the tap, then returns to its saved state once the
        // answer arrives, and the stored setting stays unchanged.
        waitUntil(() -> system.isChecked() == systemOn);
        assertEquals(systemOn, MSettingsManager.getInstance().isOpenSystemInfo());
    }

    /**
     * Selects the flavour before starting the app, opens tab 3 where this flavour keeps the mine
     * page, logs in by SMS and returns the page's view.
     */
    private View jdSettingsAfterLogin(String phone) {
        useJdFlavour();
        mMain = (FragmentActivity) startApp();
        ((SmartTabLayout) mMain.findViewById(R.id.viewpagertab)).getTabAt(3).performClick();
        loginBySmsOnNextScreen(phone);
        return mineView(mMain);
    }

    /**
     * Searches only the activity's top-level fragments and throws AssertionError when none is a
     * CCMineFragment, so a test fails with a clear message.
     */
    private static View mineView(FragmentActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CCMineFragment) {
                return f.requireView();
            }
        }
        throw new AssertionError("no CCMineFragment");
    }

    /**
     * Waits for the body text to be non-empty, then checks that the title bar shows the title and
     * the body contains the phrase.
     */
    private void assertRuleText(Activity page, String title, String text) {
        TextView textView = page.findViewById(R.id.mTextTV);
        waitUntil(() -> textView.length() > 0);
        assertTrue(visibleTexts(page.findViewById(R.id.mTitleBar)).contains(title));
        assertTrue(textView.getText().toString().contains(text));
    }

    /**
     * Scans every user row for a matching mobileNo and returns null when none matches, so a get
     * call on the result would then throw NullPointerException.
     */
    private static JsonObject user(String phone) {
        for (JsonObject u : SERVER.rows("user", null)) {
            if (phone.equals(u.get("mobileNo").getAsString())) {
                return u;
            }
        }
        return null;
    }
}
