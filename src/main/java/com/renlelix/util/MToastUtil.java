/*
 * Shows short toasts from any thread, using the application context so no activity is held.
 */
package com.renlelix.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.renlelix.base.MApplication;

public class MToastUtil {

    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 短时间显示Toast: 空文本不显示, 非主线程调用时转到主线程
     */
    public static void show(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Off the main thread the call posts itself to the main looper, and when it runs again
        // there it passes this check.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    show(msg);
                }
            });
            return;
        }
        Toast.makeText(MApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
