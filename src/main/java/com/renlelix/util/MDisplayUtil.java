/*
 * Converts dp and sp to pixels and reports density, screen size and status bar height. Every value
 * comes from the metrics that getResources picks: the application's resources when an MApplication
 * instance exists, otherwise the system's.
 */
package com.renlelix.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.renlelix.base.MApplication;

/**
 * 屏幕尺寸与单位换算. Static initialisers call this before the Application exists, so the
 * system metrics stand in until it does.
 */
public class MDisplayUtil {

    private static Resources getResources() {
        MApplication application = MApplication.getInstance();
        // Resources.getSystem cannot reach the app's own resources but still reports the device
        // display metrics.
        return application != null ? application.getResources() : Resources.getSystem();
    }

    private static DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }

    public static float getPxFromDp(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics());
    }

    public static float getPxFromSp(float sp) {
        // sp also applies the user's font scale, so 10sp at density 2 and font scale 1.15 gives
        // 23px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getDisplayMetrics());
    }

    public static float getDensity() {
        return getDisplayMetrics().density;
    }

    /**
     * 屏幕宽度(px)
     */
    public static int getWidth() {
        return getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度(px)
     */
    public static int getHeight() {
        return getDisplayMetrics().heightPixels;
    }

    /**
     * 状态栏高度(px)
     */
    public static int getStatusBarHeight(Context context) {
        return getStatusBarHeight(context.getResources());
    }

    /**
     * 状态栏高度(px), 不需要Context
     */
    public static int getStatusBarHeight2() {
        return getStatusBarHeight(getResources());
    }

    private static int getStatusBarHeight(Resources resources) {
        // Looks up the platform dimen by name; getIdentifier returns 0 when it is absent.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        // Fallback of 24dp, for example 72px at density 3; the int cast truncates any fraction.
        return (int) getPxFromDp(24);
    }
}
