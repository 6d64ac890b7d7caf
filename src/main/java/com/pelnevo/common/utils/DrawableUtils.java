/*
 * Resets a drawable to the empty state set and jumps to that state at once, skipping any state
 * animation. A null drawable is ignored.
 */
package com.pelnevo.common.utils;

import android.graphics.drawable.Drawable;

public final class DrawableUtils {

    private static final int[] EMPTY_STATE = new int[]{};

    private DrawableUtils() {
    }

    /**
     * 清除Drawable的按下等状态, 如拖动中的item不再显示为按下
     */
    public static void clearState(Drawable drawable) {
        if (drawable != null) {
            drawable.setState(EMPTY_STATE);
            drawable.jumpToCurrentState();
        }
    }
}
