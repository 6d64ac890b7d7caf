/*
 * Starts the JD flavour and checks its main screen: the tab titles, and the login gate on the
 * orders and mine tabs. One test logs in through the gate and stays on the tab it tapped. The
 * other backs out of the login screen and is sent back to home.
 */
package com.pelnevo;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.app.AppTestCase;
import com.brivavan.CCLoginActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.pelnevo.modules.registerlogin.MUserManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class JDMainActivityTest extends AppTestCase {

    /** JD: splash to JDMainActivity and its four tabs; the mine tab asks for login first. */
    @Test
    public void startShowsJdTabsAndGatesTheMineTabBehindLogin() {
        useJdFlavour();
        Activity main = startApp();
        assertTrue(main instanceof JDMainActivity);
        SmartTabLayout tabs = main.findViewById(R.id.viewpagertab);
        assertEquals("[首页, 订单, 我的, 设置]", visibleTexts(tabs).toString());

        tabs.getTabAt(2).performClick();
        assertEquals("此功能只有注册认证用户可以使用", latestToast());
        loginBySmsOnNextScreen("13910000001");

        assertFalse(MUserManager.getInstance().isNotLogin());
        // After login the pager is on the tapped tab 2, and that tab's title takes the colour
        // #009ae8.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(Color.parseColor("#009ae8"),
                ((TextView) tabs.getTabAt(2).findViewById(R.id.text)).getCurrentTextColor());
    }

    /** The login gate: leaving the login screen without logging in goes back to the home tab. */
    @Test
    public void leavingTheLoginScreenReturnsToTheHomeTab() {
        useJdFlavour();
        Activity main = startApp();
        ViewPager pager = main.findViewById(R.id.viewpager);

        ((SmartTabLayout) main.findViewById(R.id.viewpagertab)).getTabAt(1).performClick();
        // Builds the login screen from the intent the gate started and destroys it at once, as a
        // user backing out would; idle lets the app react before the checks.
        Robolectric.buildActivity(CCLoginActivity.class, shadowOf(app()).getNextStartedActivity())
                .setup().pause().stop().destroy();
        idle();

        assertEquals(0, pager.getCurrentItem());
        assertTrue(MUserManager.getInstance().isNotLogin());
    }
}
