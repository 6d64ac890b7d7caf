package com.app;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Bugly crash-report service under this host (no network but loopback): nothing is sent;
 * the exceptions the app posts are kept for the tests to read.
 */
@Implements(CrashReport.class)
public class ShadowCrashReport {

    public static final List<String> POSTED = new ArrayList<>();

    @Implementation
    protected static void initCrashReport(Context context, String appId, boolean isDebug) {
    }

    @Implementation
    protected static void postException(int category, String errorType, String errorMsg, String stack,
            Map<String, String> extraInfo) {
        POSTED.add(errorType + ": " + errorMsg);
    }
}
