/*
 * Loads vector and animated vector drawables by resource id, resolving them against
 * MApplication.getInstance() instead of a caller-supplied context.
 */
package com.renlelix.util;

import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.renlelix.base.MApplication;

public class MVectorUtil {
    /**
     * 通过AppCompatDrawableManager获取VectorDrawable的方法
     */
    public static Drawable getVectorDrawableCompat(int id) {
        return AppCompatDrawableManager.get().getDrawable(MApplication.getInstance(), id);
    }

    /**
     * AnimatedVectorDrawableCompat.create returns null when the resource cannot be loaded, so
     * callers must check the result.
     */
    public static AnimatedVectorDrawableCompat getAnimatedVectorDrawableCompat(int id) {
        return AnimatedVectorDrawableCompat.create(MApplication.getInstance(), id);
    }
}
