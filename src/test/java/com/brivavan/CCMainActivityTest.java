/*
 * Covers launching the app: the splash leading to the tabbed main activity, and login gating on a
 * non-home tab. It also checks the back key on the splash, and on the main screen with and without
 * the Flutter fragment. Tests start the app through AppTestCase helpers. They observe activity
 * starts, fragment visibility and finishing state through Robolectric.
 */
package com.brivavan;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.app.AppLaunchActivity;
import com.app.AppTestCase;
import com.ogaclejapan.smarttablayout.SmartTabLayoutV2;
import com.pelnevo.modules.registerlogin.MUserManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import io.flutter.embedding.android.FlutterFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CCMainActivityTest extends AppTestCase {

    /** Splash to the CC main screen; a non-home tab asks for login first, by SMS code. */
    @Test
    public void startShowsTabsAndGatesTheCartTabBehindLogin() {
        Activity main = startApp();
        assertTrue(main instanceof CCMainActivity);
        assertEquals("[首页, 分类, 订单, 购物车, 我的]",
                visibleTexts(main.findViewById(com.pelnevo.R.id.viewpagertab)).toString());

        ((SmartTabLayoutV2) main.findViewById(com.pelnevo.R.id.viewpagertab)).getTabAt(3).performClick();
        // Tapping the cart tab opens the login screen, and loginBySmsOnNextScreen completes the
        // SMS login there.
        loginBySmsOnNextScreen("13900000001");

        assertFalse(MUserManager.getInstance().isNotLogin());
        // The SMS login creates a user row on the server for the phone.
        assertTrue(SERVER.user("13900000001") != null);
        assertTrue(((CCMainActivity) main).getSupportFragmentManager().findFragmentByTag(CCShoppingCarFragment.class.getName()).isVisible());
    }

    /** Back on the splash leaves the app: no main screen opens once the 2 s have passed. */
    @Test
    public void backOnTheSplashOpensNoMainScreen() {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // The splash is built from the package's launcher intent, the same intent a launcher would
        // send.
        ActivityController<AppLaunchActivity> splash = Robolectric.buildActivity(AppLaunchActivity.class, launcher).setup();
        pressBack(splash.get());
        assertTrue(splash.get().isFinishing());
        // The splash is stopped and destroyed before the clock moves, which checks that its
        // delayed start of the main screen does not fire afterwards.
        splash.pause().stop().destroy();
        // Advancing 2100 ms passes the 2-second delay with some margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    /** Back on the main screen goes to the Flutter page only; with no route of its own, it closes the screen. */
    @Test
    public void backKeyGoesToTheFlutterPage() {
        Activity main = startApp();
        FragmentManager fragments = ((CCMainActivity) main).getSupportFragmentManager();
        Fragment flutter = fragments.findFragmentByTag(FlutterFragment.class.getName());
        // With the Flutter fragment removed, the back key is not handed to Flutter, and the main
        // screen stays open.
        fragments.beginTransaction().remove(flutter).commitNow();
        pressBack(main);
        assertFalse(main.isFinishing());

        // Put back into frameLayout, the Flutter fragment receives the back key again, and this
        // time the activity finishes.
        fragments.beginTransaction().add(com.pelnevo.R.id.frameLayout, flutter).commitNow();
        pressBack(main);
        assertTrue(main.isFinishing());
    }
}
