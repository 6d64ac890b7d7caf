/*
 * Hides the soft keyboard of whichever view currently holds focus in the activity, using that
 * view's window token.
 */
package com.renlelix.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class MInputUtil {

    /**
     * 隐藏软键盘; 没有焦点时不做任何事
     */
    public static void hide(Activity activity) {
        View view = activity.getCurrentFocus();
        // Without a focused view there is no window token to pass, so the call stops here.
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
