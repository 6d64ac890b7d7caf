// Stand-in for Umeng share's com.umeng.socialize.utils.SLog (Umeng is not served by any registry here):
// only the member this app calls.
package com.umeng.socialize.utils;

import android.util.Log;

public class SLog {
    private static final String TAG = "umengsocial";

    public static void error(Throwable t) {
        Log.e(TAG, "error", t);
    }
}
