/*
 * Static helpers start this activity. They pack a fragment class name, its argument Bundle and an
 * optional theme into intent extras.
 */
package com.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renlelix.base.MCommonActivity;
import com.renlelix.util.MCheckerUtil;

public class AppNoAdjustActivity extends MCommonActivity {
    public static void start(Activity context, Class<?> f, Bundle args) {
        start(context, f, args, 0);
    }

    /**
     * Nothing is started when MCheckerUtil rejects the context. The shorter overload passes theme
     * 0, which adds no theme extra.
     */
    public static void start(Activity context, Class<?> f, Bundle args, int theme) {
        // start activity
        if (MCheckerUtil.isContextValid(context)) {
            context.startActivity(getIntent(context, theme, f, args));
        }
    }

    public static void start(Activity context, Intent intent) {
        if (MCheckerUtil.isContextValid(context) && intent != null) {
            context.startActivity(intent);
        }
    }

    public static Intent getIntent(Context context, int theme, Class<?> fragmentClass, Bundle args) {
        Intent intent = new Intent(context, AppNoAdjustActivity.class);
        // Only the class name is stored, so fragmentClass must be non-null; args may be null.
        intent.putExtra("KEY_FRAGMENT_CLASS", fragmentClass.getName());
        intent.putExtra("KEY_FRAGMENT_ARGS", args);
        if (theme > 0) {
            intent.putExtra("KEY_THEME", theme);
        }
        return intent;
    }
}
