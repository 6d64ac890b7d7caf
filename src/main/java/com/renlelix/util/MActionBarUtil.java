/*
 * Configures the support ActionBar of a running AppCompatActivity to show only a custom view,
 * supplied either as a View or as a layout resource id, and returns the view the ActionBar ends up
 * holding. Both overloads skip all work when the activity is null, finishing or has no support
 * ActionBar.
 */
package com.renlelix.util;

import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * 更新Actionbar的布局
 **/
public class MActionBarUtil {

    /**
     * 方法描述：设置ActionBar的自定义布局
     *
     * @param activity 上下文
     * @param layout   自定义布局
     * @return View 自定义View对象，注意优先使用这个View对象
     */
    public static View initActionBarWithCustomView(AppCompatActivity activity, View layout) {
        // Starts as the caller's own view, so when the ActionBar cannot be used the caller still
        // gets back the view it passed in.
        View customView = layout;
        if (activity != null && !activity.isFinishing()) {
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                int options;
                options = ActionBar.DISPLAY_SHOW_CUSTOM;
                // setDisplayOptions(int) replaces every display flag, so only the custom view
                // stays visible and the title and home options are turned off.
                actionBar.setDisplayOptions(options);
                actionBar.setDisplayShowCustomEnabled(true);
                actionBar.setCustomView(layout);
                // Reads the view back from the ActionBar so the caller works with the instance
                // actually attached.
                customView = actionBar.getCustomView();

            }
        }
        return customView;

    }

    /**
     * 方法描述：设置ActionBar的自定义布局
     *
     * @param activity 上下文
     * @param resId    自定义布局Id
     * @return View 自定义View对象，ActionBar不可用时返回null
     */
    public static View initActionBarWithCustomView(AppCompatActivity activity, int resId) {
        // Starts as null, so without a usable ActionBar there is no inflated view to return.
        View customView = null;
        if (activity != null && !activity.isFinishing()) {
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                int options;
                options = ActionBar.DISPLAY_SHOW_CUSTOM;
                actionBar.setDisplayOptions(options);
                actionBar.setDisplayShowCustomEnabled(true);
                // The ActionBar inflates the layout resource itself, and getCustomView then hands
                // back the inflated view.
                actionBar.setCustomView(resId);
                customView = actionBar.getCustomView();
            }
        }
        return customView;
    }
}
