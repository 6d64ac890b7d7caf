package com.brivavan;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.AppTestCase;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ogaclejapan.smarttablayout.SmartTabLayoutV2;
import com.pelnevo.common.UserEncryptApp;
import com.renlelix.util.MPreferencesUtil;
import com.renlelix.util.manager.MGlobalCacheManager;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the account and community tests share: open the login screen, type, pick list rows, add a community. */
public abstract class UserSteps extends AppTestCase {

    /**
     * The app keeps its preferences and callbacks in singletons that outlive a test's application: each test
     * starts from none.
     */
    @Before
    public void forgetEarlierRuns() throws Exception {
        Field instance = MPreferencesUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        for (String group : new String[]{"CACHE_LOGIN_MODULE", "addxiaoqu", "xiaoqu", "city", "AddAddressFragment", "SingleChoiceFragment"}) {
            MGlobalCacheManager.getInstance().clean(group);
        }
    }

    /** The main screen from the app's start: a tab (not home) asks for login; returns the login screen's controller. */
    protected ActivityController<CCLoginActivity> loginFromTab(Activity main, int tab) {
        gatedTab(main, tab);
        return nextController();
    }

    /** Clicks a tab that asks for login first (the login screen is then the next activity). */
    protected void gatedTab(Activity main, int tab) {
        if (main instanceof CCMainActivity) {
            ((SmartTabLayoutV2) main.findViewById(com.pelnevo.R.id.viewpagertab)).getTabAt(tab).performClick();
        } else {
            ((ViewPager) main.findViewById(com.pelnevo.R.id.viewpager)).setCurrentItem(tab);
        }
        idle();
        assertTrue("此功能只有注册认证用户可以使用".equals(latestToast()));
    }

    /** Like nextActivity(), but keeps the controller so that a test can destroy the screen. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> ActivityController<T> nextController() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertTrue("no activity was started", intent != null);
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
            idle();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks and returns the toast that the click shows (null if none). */
    protected String clickToast(Activity activity, int id) {
        ShadowToast.reset();
        click(activity, id);
        idle();
        return latestToast();
    }

    /** Waits for the toast that a server answer shows. */
    protected String awaitToast() {
        waitUntil(() -> latestToast() != null);
        return latestToast();
    }

    private NetworkInfo mNetwork;

    protected void network(boolean up) {
        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        if (mNetwork == null) {
            mNetwork = cm.getActiveNetworkInfo();
        }
        shadowOf(cm).setActiveNetworkInfo(up ? mNetwork : null);
    }

    /** Ends a screen that has finished, as the system does (onDestroy runs). */
    protected void close(ActivityController<?> controller) {
        controller.pause().stop().destroy();
        idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Ticks the agreement box (用户协议与隐私政策). */
    protected static void agree(Activity activity) {
        ((CompoundButton) activity.findViewById(com.pelnevo.R.id.checkbox)).setChecked(true);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Logs in by phone and password on the login screen (password tab). */
    protected void loginByPassword(Activity login, String phone, String password) {
        click(login, com.pelnevo.R.id.pwdLogin);
        type(login, com.pelnevo.R.id.mPhoneET, phone);
        type(login, com.pelnevo.R.id.mPWDET, password);
        agree(login);
        click(login, com.pelnevo.R.id.mBtnLogin);
        waitUntil(login::isFinishing);
    }

    /** Taps the row of a list that shows this text, as a finger does (the lists take taps through touch listeners). */
    protected void tapRow(RecyclerView list, String text) {
        waitUntil(() -> rowWith(list, text) != null);
        tap(list, rowWith(list, text));
        idle();
    }

    /** The texts of a list's shown rows, once it has laid them out. */
    protected List<String> rows(RecyclerView list) {
        waitUntil(() -> rowWith(list, null) != null);
        return visibleTexts(list);
    }

    private static View rowWith(RecyclerView list, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text == null || visibleTexts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * On the add-community screen the app just opened: picks the city, then the community in its list. The
     * screen closes once the community is added and the user's communities are read again.
     */
    protected Activity addCommunity(String city, String village) {
        Activity add = nextActivity();
        click(add, com.pelnevo.R.id.mCityListLayout);
        Activity cities = nextActivity();
        tapRow(cities.findViewById(com.pelnevo.R.id.mRecyclerView), city);
        click(add, com.pelnevo.R.id.mXiaoQuListLayout);
        Activity villages = nextActivity();
        tapRow(villages.findViewById(com.pelnevo.R.id.mRecyclerView), village);
        waitUntil(add::isFinishing);
        return add;
    }

    /** A user who registered earlier on another phone (through the server's own calls). */
    protected static void registeredUser(String phone, String password) {
        post("getCaiCangRegistValidateCode", "{\"data\":{\"phone\":\"" + phone + "\"}}");
        post("registUser", "{\"data\":{\"phone\":\"" + phone + "\",\"pwd1\":\"" + password + "\",\"pwd2\":\"" + password
                + "\",\"validateCode\":\"" + SERVER.lastCode(phone) + "\"}}");
    }

    /** Such a user who also added this community there (seed ids: 1 翠苑一区, 2 文鼎苑); returns that session's token. */
    protected static String userWithCommunity(String phone, String password, int communityId) {
        registeredUser(phone, password);
        String token = post("userLogin", "{\"data\":{\"phone\":\"" + phone + "\",\"password\":\""
                + UserEncryptApp.encrypt(password) + "\"}}").getAsJsonObject("data").get("token").getAsString();
        post("addUserVillage", "{\"token\":\"" + token + "\",\"data\":{\"communityVillageId\":" + communityId + "}}");
        return token;
    }

    /** There, the user verified a community by its auth code (it becomes the current one). */
    protected static void verifiedByAuthCode(String token, int communityId) {
        post("validateUserInvitationCode", "{\"token\":\"" + token + "\",\"data\":{\"invitationCode\":\""
                + SERVER.authCode(communityId) + "\"}}");
    }

    protected static JsonObject post(String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(SERVER.getBaseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
