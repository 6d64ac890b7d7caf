/*
 * Tests the JD version check against the version the test server publishes. With version 2
 * published, the settings tab is marked and the update row opens the new-version dialog. With
 * version 1, the same as the app's, the row gives only a toast. The @After hook publishes version
 * 1 again after every test. jdSettingsAfterLogin logs in from the settings tab and returns the
 * mine page's view.
 */
package com.pelnevo.modules.setting;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.app.AppTestCase;
import com.brivavan.CCMineFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.pelnevo.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertTrue;

/** The version check (JD): the silent one of the main screen and the one of the settings tab. */
public class MSettingsManagerTest extends AppTestCase {

    /**
     * Set by jdSettingsAfterLogin so the tests can read the settings tab's badge after login.
     */
    private SmartTabLayout mTabs;

    @After
    public void publishTheSeedVersion() {
        SERVER.publishVersion(1);
    }

    /** A newer version on the server marks the settings tab, and its update row offers the update dialog. */
    @Test
    public void newerVersionOffersTheUpdateDialog() {
        // Published before the app starts, so the check the main screen runs already sees version
        // 2.
        SERVER.publishVersion(2);
        View settings = jdSettingsAfterLogin("13910000041");
        waitUntil(() -> mTabs.getTabAt(3).findViewById(R.id.msg).getVisibility() == View.VISIBLE);

        settings.findViewById(R.id.mUpdateLayout).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("发现新版本!"));
        List<String> texts = visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("立即更新") && texts.contains("取消"));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("Version:2")));
    }

    /** The same version as the app's: no dialog, "您已经是最新版本了". */
    @Test
    public void sameVersionSaysItIsTheLatest() {
        View settings = jdSettingsAfterLogin("13910000042");

        settings.findViewById(R.id.mUpdateLayout).performClick();
        waitUntil(() -> "您已经是最新版本了".equals(latestToast()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog may already exist in this run, so the check accepts one as long as it is not
        // the new-version dialog.
        assertTrue(dialog == null || !visibleTexts(dialog.getWindow().getDecorView()).contains("发现新版本!"));
    }

    private View jdSettingsAfterLogin(String phone) {
        useJdFlavour();
        FragmentActivity main = (FragmentActivity) startApp();
        mTabs = main.findViewById(R.id.viewpagertab);
        mTabs.getTabAt(3).performClick();
        loginBySmsOnNextScreen(phone);
        // Looks for the CCMineFragment among the main screen's fragments after login, and fails
        // the test if none is attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CCMineFragment) {
                return f.requireView();
            }
        }
        throw new AssertionError("no CCMineFragment");
    }
}
