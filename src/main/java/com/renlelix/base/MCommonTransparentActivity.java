/*
 * Hosts one Fragment in an activity of this class, using the same extras contract as
 * MCommonActivity. Static launchers build the Intent with protected getIntent, and onCreate
 * rebuilds the fragment from it; the class doc marks this as the transparent host.
 */
package com.renlelix.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.renlelix.util.MCheckerUtil;

/**
 * @Discription 透明Activity的宿主Activity
 */


public class MCommonTransparentActivity extends MActivity {

    /**
     * Key strings match the other two hosts; only getIntent's target class tells them apart.
     */
    protected static final String KEY_FRAGMENT_CLASS = "KEY_FRAGMENT_CLASS";
    protected static final String KEY_FRAGMENT_ARGS = "KEY_FRAGMENT_ARGS";
    protected static final String KEY_THEME = "KEY_THEME";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Intents from getIntent always carry extras; any other Intent without them throws
            // here, and the catch rewraps the error.
            Bundle arguments = getIntent().getExtras();
            int theme = arguments.getInt(KEY_THEME, 0);
            // Set before super.onCreate so that the window and inflated views use this theme.
            if (theme > 0)
                setTheme(theme);

            super.onCreate(savedInstanceState);

            setContentView(new FrameLayout(this));
            // A recreated activity already has its fragment restored by the FragmentManager, so
            // returning early prevents a duplicate and skips the reflection.
            if (savedInstanceState != null)
                return;

            String fragmentClass = arguments.getString(KEY_FRAGMENT_CLASS);
            // The class must be a Fragment subclass with a public no-arg constructor; failures
            // surface as the IllegalStateException below.
            Fragment fragment = (Fragment) Class.forName(fragmentClass).newInstance();
            fragment.setArguments(arguments.getBundle(KEY_FRAGMENT_ARGS));

            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment, fragmentClass)
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            throw new IllegalStateException("Has error in new instance of fragment", e);
        }
    }

    public static void start(Activity from, Class<?> cls, Bundle args) {
        start(from, cls, args, 0);
    }

    /**
     * Nothing happens when MCheckerUtil.isContextValid rejects from; theme 0 adds no KEY_THEME
     * extra.
     */
    public static void start(Activity from, Class<?> cls, Bundle args, int theme) {
        if (!MCheckerUtil.isContextValid(from)) {
            return;
        }
        from.startActivity(getIntent(from, theme, cls, args));
    }

    /**
     * Uses the default theme; overridePendingTransition has to follow startActivity directly to
     * apply to this launch.
     */
    public static void startByCustomAnimation(Activity from, Class<?> cls, Bundle args, int enterAnim, int exitAnim) {
        if (!MCheckerUtil.isContextValid(from)) {
            return;
        }
        from.startActivity(getIntent(from, cls, args));
        from.overridePendingTransition(enterAnim, exitAnim);
    }


    public static void startForResultByCustomAnimation(Activity from, int requestCode, Class<?> cls,
                                                       Bundle args, int enterAnim, int exitAnim) {
        startForResultByCustomAnimation(from, 0, requestCode, cls, args, enterAnim, exitAnim);
    }


    public static void startForResultByCustomAnimation(Activity from, int theme, int requestCode, Class<?> cls,
                                                       Bundle args, int enterAnim, int exitAnim) {
        startForResult(from, theme, requestCode, cls, args);
        from.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void startForResultByCustomAnimation(Fragment from, int requestCode, Class<?> cls,
                                                       Bundle args, int enterAnim, int exitAnim) {
        startForResultByCustomAnimation(from, 0, requestCode, cls, args, enterAnim, exitAnim);
    }


    /**
     * startForResult does the validity check; the animation runs only if the fragment still has a
     * host Activity.
     */
    public static void startForResultByCustomAnimation(Fragment from, int theme, int requestCode, Class<?> cls,
                                                       Bundle args, int enterAnim, int exitAnim) {
        startForResult(from, theme, requestCode, cls, args);
        if (from.getActivity() != null)
            from.getActivity().overridePendingTransition(enterAnim, exitAnim);
    }

    public static void startForResult(Activity from, int requestCode, Class<?> cls, Bundle args) {
        startForResult(from, 0, requestCode, cls, args);
    }

    public static void startForResult(Activity from, int theme, int requestCode, Class<?> cls, Bundle args) {
        if (!MCheckerUtil.isContextValid(from)) {
            return;
        }
        from.startActivityForResult(getIntent(from, theme, cls, args), requestCode);
    }

    public static void startForResult(Fragment from, int requestCode, Class<?> cls, Bundle args) {
        startForResult(from, 0, requestCode, cls, args);
    }


    /**
     * The host Activity supplies the Context, but the result is routed to the fragment's
     * onActivityResult with requestCode.
     */
    public static void startForResult(Fragment from, int theme, int requestCode, Class<?> cls, Bundle args) {
        if (!MCheckerUtil.isContextValid(from)) {
            return;
        }
        from.startActivityForResult(getIntent(from.getActivity(), theme, cls, args), requestCode);
    }

    protected static Intent getIntent(Context context, Class<?> cls, Bundle args) {
        return getIntent(context, 0, cls, args);
    }


    /**
     * cls must be non-null, and a null args becomes a null extra, giving the fragment null
     * arguments. Example: theme 0 writes no KEY_THEME, so onCreate reads 0 and leaves the default
     * theme.
     */
    protected static Intent getIntent(Context context, int theme, Class<?> cls, Bundle args) {
        Intent intent = new Intent(context, MCommonTransparentActivity.class);
        intent.putExtra(KEY_FRAGMENT_CLASS, cls.getName());
        intent.putExtra(KEY_FRAGMENT_ARGS, args);
        if (theme > 0) {
            intent.putExtra(KEY_THEME, theme);
        }
        return intent;
    }
}
