/*
 * Provides a unit helper that turns density-independent pixels into pixels through the display
 * metrics of the context's resources.
 */
package com.renlelix.widget.wheelview.base;

import android.content.Context;
import android.util.TypedValue;

public class Utils {

    /**
     * 把dp值换算成像素: value 是dp, 返回px
     */
    public static float dpToPixel(Context context, float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
