package com.renlelix.widget.debug;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renlelix.util.MDisplayUtil;

/**
 * 调试用的悬浮标签: 显示在前台页面的右下角, 标出当前页面的类名. It lives inside the app's own
 * windows, so it needs no overlay permission.
 */
public class MFloatViewUtil {

    public static final MFloatViewUtil instance = new MFloatViewUtil();

    private boolean mIsShown = false;
    private TextView mFloatView;

    private MFloatViewUtil() {
    }

    /** The label shows from the next screen that comes to the front (MActivityLifecycleCallbacks). */
    public void show() {
        mIsShown = true;
    }

    public void hide() {
        mIsShown = false;
        detach();
    }

    /**
     * Moves the label onto activity while it is shown; does nothing otherwise.
     */
    public void attach(Activity activity) {
        if (!mIsShown || activity == null) {
            return;
        }
        detach();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        int padding = (int) MDisplayUtil.getPxFromDp(4);
        mFloatView = new TextView(activity);
        mFloatView.setText("DEBUG\n" + activity.getClass().getSimpleName());
        mFloatView.setTextSize(10);
        mFloatView.setTextColor(Color.WHITE);
        mFloatView.setBackgroundColor(0x99000000);
        mFloatView.setPadding(padding, padding, padding, padding);
        content.addView(mFloatView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
    }

    private void detach() {
        if (mFloatView != null && mFloatView.getParent() != null) {
            ((ViewGroup) mFloatView.getParent()).removeView(mFloatView);
        }
        mFloatView = null;
    }
}
