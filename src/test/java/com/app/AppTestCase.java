package com.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.stub.server.BackendServer;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as a user does under Robolectric, against the stand-in backend started in-process on a free
 * loopback port (the base URL setting points at it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowSoLoader.class, ShadowCrashReport.class, ShadowNativeMemoryChunk.class})
public abstract class AppTestCase {

    protected static final BackendServer SERVER = startServer();

    private static BackendServer startServer() {
        try {
            BackendServer server = new BackendServer(0);
            server.start();
            System.setProperty("api.base.url", server.getBaseUrl());
            return server;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The JD flavour: meta-data IS_JI_DUO_JIA_YUAN true in the package manager. */
    protected void useJdFlavour() {
        PackageInfo info = shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName());
        info.applicationInfo.metaData.putBoolean("IS_JI_DUO_JIA_YUAN", true);
    }

    /** The LAUNCHER intent, then the 2 s splash: returns the main screen it opens. */
    protected Activity startApp() {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Robolectric.buildActivity(AppLaunchActivity.class, launcher).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        return nextActivity();
    }

    /** Opens the activity that the app asked to start last, as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T nextActivity() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertTrue("no activity was started", intent != null);
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(cls, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Logs in on the login screen as a user does, by SMS code (the stand-in server keeps the code it sent).
     * The login screen must be the next activity the app opens.
     */
    protected void loginBySmsOnNextScreen(String phone) {
        Activity login = nextActivity();
        ((android.widget.EditText) login.findViewById(com.pelnevo.R.id.mPhoneET)).setText(phone);
        login.findViewById(com.pelnevo.R.id.mBtnYanZheng).performClick();
        // the code button counts down once the server has sent the code
        waitUntil(() -> !login.findViewById(com.pelnevo.R.id.mBtnYanZheng).isEnabled());
        ((android.widget.EditText) login.findViewById(com.pelnevo.R.id.mPWDET)).setText(SERVER.lastCode(phone));
        ((android.widget.CompoundButton) login.findViewById(com.pelnevo.R.id.checkbox)).setChecked(true);
        login.findViewById(com.pelnevo.R.id.mBtnLogin).performClick();
        waitUntil(login::isFinishing);
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run until the condition holds (server answers arrive on OkHttp's threads). */
    protected void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("timed out waiting");
    }

    protected String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The device's Back key, pressed and released. */
    protected static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** A finger tap at the middle of a shown row (lists that take taps through item touch listeners). */
    protected static void tap(RecyclerView list, View row) {
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The texts of the shown TextViews under root, in layout order. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
