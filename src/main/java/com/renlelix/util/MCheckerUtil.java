/*
 * Checks whether an Activity, Fragment or Context can still be used, and filters out rapid repeat
 * clicks. The Fragment and Context overloads both end in the Activity check, which rejects null or
 * finishing activities. The click filter keeps a single static timestamp that every caller in the
 * process shares.
 */
package com.renlelix.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.fragment.app.Fragment;

public class MCheckerUtil {

    /**
     * Time of the last click that was let through, in milliseconds; it starts at 0, so the first
     * call always passes.
     */
    private static long lastClickTime;

    /**
     * 检查Activity是否已经被释放;
     */
    public static boolean isContextValid(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        return true;
    }

    /**
     * 检查Fragment是否已经被释放;
     */
    public static boolean isContextValid(Fragment fragment) {
        // A fragment that is detached has no activity, so the activity check fails and the result
        // is false.
        if (fragment == null || !isContextValid(fragment.getActivity())) {
            return false;
        }
        return true;
    }

    /**
     * 检查Context是否已经被释放;
     */
    public static boolean isContextValid(Context context) {
        boolean flag = false;
        if (context == null) {
            return flag;
        } else if (context instanceof Activity) {
            flag = isContextValid((Activity) context);
        } else if (context instanceof Application) {
            // Any other Context type, such as a Service, falls through and returns false.
            flag = true;
        }
        return flag;
    }

    /**
     * 防止快速点击
     */
    public static boolean isFastDoubleClicked() {
        long time = System.currentTimeMillis();
        long interval = time - lastClickTime;
        // Only a gap inside the range (0, 500) counts as a double click. Clicks at 1000 and 1300
        // give 300, which returns true and leaves the timestamp at 1000. A click at 1600 then
        // gives 600, which passes and stores 1600.
        if (0 < interval && interval < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }


}
