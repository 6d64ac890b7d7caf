/*
 * Hosts one Fragment picked at launch time: the static helpers put the fragment's class name, its
 * argument Bundle and an optional theme into an Intent for this activity, and onCreate reads them
 * back, applies the theme, builds the fragment by reflection and adds it to the content container.
 * Animated variants call overridePendingTransition right after starting.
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
 * @Discription 单Activity多Fragment的宿主Activity
 */
public class MCommonActivity extends MActivity {

    /**
     * Holds the fragment's fully qualified class name; onCreate feeds it to Class.forName and
     * reuses it as the fragment tag.
     */
    protected static final String KEY_FRAGMENT_CLASS = "KEY_FRAGMENT_CLASS";
    protected static final String KEY_FRAGMENT_ARGS = "KEY_FRAGMENT_ARGS";
    /**
     * Written only when positive; onCreate reads a missing value as 0 and then keeps the
     * activity's default theme.
     */
    protected static final String KEY_THEME = "KEY_THEME";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            Bundle arguments = getIntent().getExtras();
            // Intents from the getIntent helpers always carry extras; another Intent without them
            // fails here, and the catch rewraps the NullPointerException.
            int theme = arguments.getInt(KEY_THEME, 0);
            // setTheme has to run before super.onCreate and setContentView so the window and views
            // pick it up.
            if (theme > 0)
                setTheme(theme);

            super.onCreate(savedInstanceState);

            setContentView(new FrameLayout(this));

            String fragmentClass = arguments.getString(KEY_FRAGMENT_CLASS);
            // Needs a public no-arg Fragment subclass; a missing class, a non-Fragment class or a
            // throwing constructor all end in the IllegalStateException below.
            Fragment fragment = (Fragment) Class.forName(fragmentClass).newInstance();
            fragment.setArguments(arguments.getBundle(KEY_FRAGMENT_ARGS));

            // After recreation the FragmentManager restores the earlier fragment itself, so adding
            // this instance too would stack a second copy.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(android.R.id.content, fragment, fragmentClass)
                        .commitAllowingStateLoss();
            }
        } catch (Exception e) {
            throw new IllegalStateException("Has error in new instance of fragment", e);
        }
    }

    public static void start(Activity from, Class<?> cls, Bundle args) {
        start(from, cls, args, 0);
    }

    /**
     * Works without a live Activity because it starts from the Application context, which is why
     * getNewTaskIntent is used.
     */
    public static void startNewTask(Class<?> cls, Bundle args) {
        MApplication.getInstance().startActivity(getNewTaskIntent(MApplication.getInstance(), 0, cls, args));
    }

    /**
     * Clears the target task so this host becomes its only activity; unlike start, from is not
     * checked and only supplies the Intent's Context.
     */
    public static void startSingleTask(Activity from, Class<?> cls, Bundle args) {
        MApplication.getInstance().startActivity(getSingleTaskIntent(from, 0, cls, args));
    }

    /**
     * Returns silently when MCheckerUtil.isContextValid rejects from.
     */
    public static void start(Activity from, Class<?> cls, Bundle args, int theme) {
        if (!MCheckerUtil.isContextValid(from)) {
            return;
        }
        from.startActivity(getIntent(from, theme, cls, args));
    }

    public static void start(Activity from, Intent intent) {
        if (MCheckerUtil.isContextValid(from) && null != intent) {
            from.startActivity(intent);
        }
    }

    /**
     * Always uses the default theme; overridePendingTransition must follow startActivity to
     * replace this launch's transition.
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


    public static void startForResultByCustomAnimation(Fragment from, int theme, int requestCode, Class<?> cls,
                                                       Bundle args, int enterAnim, int exitAnim) {
        if (!MCheckerUtil.isContextValid(from)) {
            return;
        }
        startForResult(from, theme, requestCode, cls, args);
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
     * The Intent uses the host Activity as its Context, while the fragment's own
     * startActivityForResult sends the result back to its onActivityResult with requestCode.
     */
    public static void startForResult(Fragment from, int theme, int requestCode, Class<?> cls, Bundle args) {
        if (!MCheckerUtil.isContextValid(from)) {
            return;
        }
        from.startActivityForResult(getIntent(from.getActivity(), theme, cls, args), requestCode);
    }

    public static Intent getIntent(Context context, Class<?> cls, Bundle args) {
        return getIntent(context, 0, cls, args);
    }


    /**
     * cls must be non-null. Example: theme 0 and args null give only a class-name extra and a null
     * args extra, so the fragment gets null arguments and the default theme stays.
     */
    public static Intent getIntent(Context context, int theme, Class<?> cls, Bundle args) {
        Intent intent = new Intent(context, MCommonActivity.class);
        intent.putExtra(KEY_FRAGMENT_CLASS, cls.getName());
        intent.putExtra(KEY_FRAGMENT_ARGS, args);
        if (theme > 0) {
            intent.putExtra(KEY_THEME, theme);
        }
        return intent;
    }

    /**
     * Same extras as getIntent; startNewTask passes the Application here as context.
     */
    public static Intent getNewTaskIntent(Context context, int theme, Class<?> cls, Bundle args) {
        Intent intent = new Intent(context, MCommonActivity.class);
        intent.putExtra(KEY_FRAGMENT_CLASS, cls.getName());
        intent.putExtra(KEY_FRAGMENT_ARGS, args);
        //flag 必须加。否则Application Context would be used for MCommonActivity
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (theme > 0) {
            intent.putExtra(KEY_THEME, theme);
        }
        return intent;
    }

    /**
     * Same extras as getIntent; CLEAR_TASK empties any existing task for this activity before it
     * starts.
     */
    public static Intent getSingleTaskIntent(Context context, int theme, Class<?> cls, Bundle args) {
        Intent intent = new Intent(context, MCommonActivity.class);
        intent.putExtra(KEY_FRAGMENT_CLASS, cls.getName());
        intent.putExtra(KEY_FRAGMENT_ARGS, args);
        //flag 必须加。否则Application Context would be used for MCommonActivity
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (theme > 0) {
            intent.putExtra(KEY_THEME, theme);
        }
        return intent;
    }
}
