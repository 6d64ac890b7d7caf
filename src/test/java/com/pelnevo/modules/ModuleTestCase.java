package com.pelnevo.modules;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.AppTestCase;
import com.brivavan.CCCommunityAddFragment;
import com.brivavan.CCCommunityAllChoiceFragment;
import com.pelnevo.JDMainActivity;
import com.pelnevo.R;
import com.pelnevo.database.model.UserModel;
import com.pelnevo.modules.home.HomeFragment;
import com.pelnevo.modules.mine.house.CityChoiceFragment;
import com.pelnevo.modules.mine.house.XiaoQuRenZhengFragment;
import com.pelnevo.modules.registerlogin.MUserManager;
import com.renlelix.base.MCommonTransparentActivity;
import com.renlelix.util.MPreferencesUtil;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The modules driven as a user does: the JD home grid, a user with a community, pictures picked. */
public abstract class ModuleTestCase extends AppTestCase {

    /** 翠苑一区 (杭州), the community the tests' users add. */
    protected static final int COMMUNITY_ID = 1;

    /** Each test is a fresh install: the preferences singleton must not keep the last test's application. */
    @Before
    public void freshPreferences() throws Exception {
        Field instance = MPreferencesUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    protected JDMainActivity startJd() {
        useJdFlavour();
        return (JDMainActivity) startApp();
    }

    /** Opens the last started screen (an activity, or a fragment hosted by MCommonActivity) of that class. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Class<?> screen) {
        List<Intent> skipped = new ArrayList<>();
        for (Intent i = shadowOf(app()).getNextStartedActivity(); i != null; i = shadowOf(app()).getNextStartedActivity()) {
            if (i.getComponent() != null && (screen.getName().equals(i.getComponent().getClassName())
                    || screen.getName().equals(i.getStringExtra("KEY_FRAGMENT_CLASS")))) {
                try {
                    T activity = Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
                    idle();
                    return activity;
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
            skipped.add(i);
        }
        throw new AssertionError(screen.getSimpleName() + " was not started; started: " + skipped);
    }

    /**
     * The screen the app asked to start last (activity or hosted fragment class name; action and data for an implicit
     * intent), or null; taken off the list.
     */
    protected String started() {
        Intent i = shadowOf(app()).getNextStartedActivity();
        return i == null ? null : i.hasExtra("KEY_FRAGMENT_CLASS") ? i.getStringExtra("KEY_FRAGMENT_CLASS")
                : i.getComponent() == null ? i.getAction() + " " + i.getData() : i.getComponent().getClassName();
    }

    /** The arguments of the last started hosted fragment (MCommonActivity), taken off the list. */
    protected Bundle startedArgs(Class<?> fragment) {
        Intent i = shadowOf(app()).getNextStartedActivity();
        assertEquals(fragment.getName(), i.getStringExtra("KEY_FRAGMENT_CLASS"));
        return i.getBundleExtra("KEY_FRAGMENT_ARGS");
    }

    /** The session the app holds is one the server no longer knows (it answers status 2). */
    protected static void expireSession() {
        UserModel user = MUserManager.getInstance().getUser();
        user.setToken("expired");
        MUserManager.getInstance().updateOrInsertUserInfo(user, null);
    }

    /** The shown fragment of that class in the screen (a hosted fragment or a pager's page). */
    protected static <T> T fragment(Activity host, Class<T> cls) {
        return cls.cast(((FragmentActivity) host).getSupportFragmentManager().getFragments().stream().filter(cls::isInstance).findFirst().get());
    }

    protected static View home(JDMainActivity main) {
        return main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragment).findFirst().get().getView();
    }

    protected static RecyclerView grid(JDMainActivity main) {
        return home(main).findViewById(com.brivavan.R.id.recycler_view);
    }

    /** The unread badge of a home module, "" when hidden. */
    protected String badge(JDMainActivity main, String module) {
        TextView message = row(grid(main), module).findViewById(R.id.message);
        return message.getVisibility() == View.VISIBLE ? message.getText().toString() : "";
    }

    /** The first shown row under the list that shows this text. */
    protected View row(RecyclerView list, String text) {
        idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (visibleTexts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + visibleTexts(list));
    }

    /** A finger tap on the row showing this text. */
    protected void tap(RecyclerView list, String text) {
        tap(list, row(list, text));
        idle();
    }

    /** Taps a home module, logs in by SMS and adds 翠苑一区 as the gates ask; returns the module screen. */
    protected <T extends Activity> T openAsNewUser(JDMainActivity main, int module, String phone, Class<T> screen) {
        row(grid(main), main.getString(module)).findViewById(R.id.container).performClick();
        assertEquals("此功能只有注册认证用户可以使用", latestToast());
        loginBySmsOnNextScreen(phone);
        assertEquals("请添加您居住的社区", latestToast());
        addCommunity();
        return open(screen);
    }

    /** On the add-community screen the app just opened: city 杭州, then 翠苑一区 from the list. */
    protected void addCommunity() {
        Activity add = open(CCCommunityAddFragment.class);
        add.findViewById(R.id.mCityListLayout).performClick();
        Activity city = open(CityChoiceFragment.class);
        waitUntil(() -> ((RecyclerView) city.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount() > 0);
        tap(city.findViewById(R.id.mRecyclerView), "杭州");
        add.findViewById(R.id.mXiaoQuListLayout).performClick();
        Activity village = open(CCCommunityAllChoiceFragment.class);
        waitUntil(() -> ((RecyclerView) village.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount() > 0);
        tap(village.findViewById(R.id.mRecyclerView), "翠苑一区");
        waitUntil(add::isFinishing);
    }

    /** On the verification screen the app just opened: the community's auth code, then a fresh start to sync. */
    protected JDMainActivity verifyByAuthCode() {
        Activity renZheng = open(XiaoQuRenZhengFragment.class);
        type(renZheng, R.id.mRenZhengMa, SERVER.authCode(COMMUNITY_ID));
        renZheng.findViewById(R.id.mBtnRenZhengSubmit).performClick();
        waitUntil(() -> "认证成功".equals(latestToast()));
        JDMainActivity main = (JDMainActivity) startApp();
        waitUntil(() -> MUserManager.getInstance().isLoginAndCurrentCommunityVerified());
        return main;
    }

    /**
     * Taps the picture button, picks a picture in the system picker (ACTION_GET_CONTENT) and lets the crop
     * screen hand it back to the screen.
     */
    protected void pickPicture(View button) throws Exception {
        button.performClick();
        Activity picker = open(MCommonTransparentActivity.class);
        ShadowActivity shadow = shadowOf(picker);
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        File picture = new File(picker.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertNotNull("no crop screen", crop);
        Activity ucrop = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        shadow.receiveResult(crop.intent, shadowOf(ucrop).getResultCode(), shadowOf(ucrop).getResultIntent());
        idle();
    }
}
