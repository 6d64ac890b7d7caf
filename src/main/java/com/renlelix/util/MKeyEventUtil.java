/*
 * Makes an Activity handle a back press by calling its onKeyDown directly with a synthetic BACK
 * key-down event; other contexts are ignored.
 */
package com.renlelix.util;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;

public class MKeyEventUtil {

    /**
     * 发送返回键事件
     */
    public static void sendKeyBackEvent(Context context) {
        if (context instanceof Activity) {
            KeyEvent event1 = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            ((Activity) context).onKeyDown(KeyEvent.KEYCODE_BACK, event1);
        }
    }
}
