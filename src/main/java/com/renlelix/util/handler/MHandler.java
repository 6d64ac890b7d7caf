/*
 * Handler holding its Activity only through a WeakReference, so queued messages do not keep it
 * reachable; get() yields null once it is collected.
 */
package com.renlelix.util.handler;

import android.app.Activity;
import android.os.Handler;

import com.renlelix.util.MCheckerUtil;

import java.lang.ref.WeakReference;

public class MHandler extends Handler {
    private WeakReference<Activity> mWeakReference;

    private MHandler() {
    }

    public MHandler(Activity activity) {
        mWeakReference = new WeakReference<Activity>(activity);
    }

    /**
     * The reference is null only after the private no-argument constructor; both cases return
     * null.
     */
    public Activity get() {
        return mWeakReference != null ? mWeakReference.get() : null;
    }

    /**
     * Checks the referenced activity with MCheckerUtil.
     */
    public boolean isContextValid() {
        return MCheckerUtil.isContextValid(get());
    }
}
