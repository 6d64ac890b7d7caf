/*
 * Tests the MUserManager gates that run before a screen opens. The community gate sends a user
 * without a community to the add-community screen, and opens the screen asked for only once one is
 * added. The verified gate reports failure and opens verification; which verification screen opens
 * depends on the IS_JI_DUO_JIA_YUAN flag in the app's metadata. An expired token makes the
 * community screen ask for a new login.
 */
package com.pelnevo.modules.registerlogin;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brivavan.CCCommunityMineFragment;
import com.brivavan.CCMainActivity;
import com.brivavan.UserSteps;
import com.pelnevo.R;
import com.pelnevo.database.model.UserModel;
import com.pelnevo.modules.mine.house.XiaoQuRenZhengCommitFragment;
import com.pelnevo.modules.mine.house.XiaoQuRenZhengFragment;
import com.renlelix.util.manager.MGlobalCacheManager;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MUserManagerTest extends UserSteps {

    /** Gate LC: no community, so the add screen opens; leaving it reports failure, adding one opens the screen asked for. */
    @Test
    public void communityGateAsksForACommunityFirst() {
        registeredUser("13920000041", "abc123");
        CCMainActivity main = (CCMainActivity) startApp();
        loginByPassword(loginFromTab(main, 4).get(), "13920000041", "abc123");
        // Clearing the queued activity starts leaves only what the gate itself starts. That way
        // nextController and getNextStartedActivity below see the gate's screens and not the login
        // flow's.
        shadowOf(app()).clearNextStartedActivities();

        assertEquals("请添加您居住的社区", clickToast(main, R.id.mSheQuListayout));
        ActivityController<Activity> add = nextController();
        assertEquals("请先选择城市", clickToast(add.get(), R.id.mXiaoQuListLayout));
        // Leaving the add screen by back, with no community added, must start nothing; the null
        // check below confirms it.
        add.get().onBackPressed();
        close(add);
        assertNull(shadowOf(app()).getNextStartedActivity());

        click(main, R.id.mSheQuListayout);
        addCommunity("杭州", "翠苑一区");
        // Once 杭州 / 翠苑一区 is added, the gate goes on to start CCMainActivity hosting a
        // CCCommunityMineFragment.
        assertEquals(CCMainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(fragment(nextActivity()) instanceof CCCommunityMineFragment);
    }

    /** Gate LCV: an unverified current community fails at once and opens verification (JD: the ways; CC: the form, type 5). */
    @Test
    public void verifiedGateSendsToVerification() {
        userWithCommunity("13920000042", "abc123", 1);
        useJdFlavour();
        Activity main = startApp();
        loginByPassword(loginFromTab(main, 2).get(), "13920000042", "abc123");
        List<String> results = new ArrayList<>();
        // The callback only records which branch the gate took, so both calls can be checked
        // together at the end.
        MGlobalCacheManager.OnCacheCallBack<String> gate = new MGlobalCacheManager.OnCacheCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                results.add("success");
            }

            @Override
            public void onFailure(String s) {
                results.add("failure");
            }
        };

        MUserManager.goToAndMustLoginAndMustHasCommunityAndCurrentCommunityMustBeVerified(main, gate);
        assertEquals("请认证当前小区住户身份后方可使用", latestToast());
        Fragment ways = fragment(nextActivity());
        assertTrue(ways instanceof XiaoQuRenZhengFragment);
        assertEquals(1, ways.getArguments().getInt("userCommunityId"));

        // Setting the metadata flag to false switches the gate from the ways screen to the form.
        // The form gets authType 5 and the same userCommunityId 1 as the first call.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName())
                .applicationInfo.metaData.putBoolean("IS_JI_DUO_JIA_YUAN", false);
        MUserManager.goToAndMustLoginAndMustHasCommunityAndCurrentCommunityMustBeVerified(main, gate);
        Bundle form = fragment(nextActivity()).getArguments();
        assertEquals(5, form.getInt("authType"));
        assertEquals(1, form.getInt("userCommunityId"));
        assertEquals("[failure, failure]", results.toString());
    }

    /** Status 2: the server no longer knows the session; the screen shows its message and asks to log in again. */
    @Test
    public void expiredSessionAsksToLogInAgain() {
        userWithCommunity("13920000043", "abc123", 1);
        CCMainActivity main = (CCMainActivity) startApp();
        loginByPassword(loginFromTab(main, 4).get(), "13920000043", "abc123");
        UserModel user = MUserManager.getInstance().getUser();
        // The token is replaced with one the server does not know and saved, so the community
        // screen's next request is refused.
        user.setToken("expired");
        MUserManager.getInstance().updateOrInsertUserInfo(user, null);

        click(main, R.id.mSheQuListayout);
        Activity mine = nextActivity();
        waitUntil(() -> visibleTexts(mine.getWindow().getDecorView()).toString().contains("您还没有登录\n请重新登录"));
    }

    /**
     * Returns the first fragment of the host's support FragmentManager. The host must be a
     * FragmentActivity with at least one fragment; otherwise the cast or get(0) throws.
     */
    private static Fragment fragment(Activity host) {
        return ((FragmentActivity) host).getSupportFragmentManager().getFragments().get(0);
    }
}
