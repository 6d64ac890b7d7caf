/*
 * Logs each activity lifecycle step under one tag with the activity's full class name. On resume
 * it also hands the activity to the shared debug float view, so the view follows whichever screen
 * is in front.
 */
package com.renlelix.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.renlelix.util.MLogUtil;
import com.renlelix.widget.debug.MFloatViewUtil;

/**
 * 记录Activity的生命周期; the debug float view follows the screen in front
 */
public class MActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "MActivityLifecycle";

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        MLogUtil.d(TAG, "onActivityCreated: " + activity.getClass().getName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        MLogUtil.d(TAG, "onActivityStarted: " + activity.getClass().getName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        MLogUtil.d(TAG, "onActivityResumed: " + activity.getClass().getName());
        // Called on every resume rather than on create, so going back to an earlier screen brings
        // the float view with it.
        MFloatViewUtil.instance.attach(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        MLogUtil.d(TAG, "onActivityPaused: " + activity.getClass().getName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        MLogUtil.d(TAG, "onActivityStopped: " + activity.getClass().getName());
    }

    /**
     * Left empty, so saving instance state is not logged.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        MLogUtil.d(TAG, "onActivityDestroyed: " + activity.getClass().getName());
    }
}
