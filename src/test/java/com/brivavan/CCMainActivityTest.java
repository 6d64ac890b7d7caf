package com.brivavan;

import android.app.Activity;

import com.app.AppTestCase;
import com.ogaclejapan.smarttablayout.SmartTabLayoutV2;
import com.pelnevo.modules.registerlogin.MUserManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CCMainActivityTest extends AppTestCase {

    /** Job 1 and 4: splash to the CC main screen; a non-home tab asks for login first, by SMS code. */
    @Test
    public void startShowsTabsAndGatesTheCartTabBehindLogin() {
        Activity main = startApp();
        assertTrue(main instanceof CCMainActivity);
        assertEquals("[首页, 分类, 订单, 购物车, 我的]",
                visibleTexts(main.findViewById(com.pelnevo.R.id.viewpagertab)).toString());

        ((SmartTabLayoutV2) main.findViewById(com.pelnevo.R.id.viewpagertab)).getTabAt(3).performClick();
        loginBySmsOnNextScreen("13900000001");

        assertFalse(MUserManager.getInstance().isNotLogin());
        assertTrue(SERVER.user("13900000001") != null);
        assertTrue(((CCMainActivity) main).getSupportFragmentManager().findFragmentByTag(CCShoppingCarFragment.class.getName()).isVisible());
    }
}
