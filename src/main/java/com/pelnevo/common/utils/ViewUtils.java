/*
 * Tests a point against a view's bounds in its parent's coordinates, shifted by its translation
 * plus 0.5 cut to an int, so 2.6 gives 3. Edges count as inside.
 */
package com.pelnevo.common.utils;

import android.view.View;

public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * @return (x, y)是否落在view内(含平移)
     */
    public static boolean hitTest(View v, int x, int y) {
        final int tx = (int) (v.getTranslationX() + 0.5f);
        final int ty = (int) (v.getTranslationY() + 0.5f);
        final int left = v.getLeft() + tx;
        final int right = v.getRight() + tx;
        final int top = v.getTop() + ty;
        final int bottom = v.getBottom() + ty;

        return (x >= left) && (x <= right) && (y >= top) && (y <= bottom);
    }
}
