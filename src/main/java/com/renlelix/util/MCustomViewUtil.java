/*
 * Reads attributes from a TypedArray for custom views, falling back to caller defaults when an
 * attribute is absent or cannot be read. getDrawable and setBackground share one resolution order:
 * a drawable first, then a color, then a color string parsed with Color.parseColor, then a
 * resource id. Each step uses a do-while(false) block so that break skips the remaining steps.
 * Every read is wrapped in try/catch, so errors print a stack trace and the caller gets the
 * default instead of an exception.
 */
package com.renlelix.util;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

/**
 * typedAarray属性读取帮助方法
 **/
public class MCustomViewUtil {

    /**
     * 获取布尔型属性
     */
    public static boolean getBoolean(TypedArray typedArray, int index, boolean defaultValue) {
        try {
            // When the attribute refers to a resource, the value is resolved through Resources.
            // Otherwise the inline value is read, and the default covers a missing attribute.
            int resourceId = typedArray.getResourceId(index, -1);
            if (resourceId != -1) {
                return typedArray.getResources().getBoolean(resourceId);
            } else {
                return typedArray.getBoolean(index, defaultValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * 获取浮点型属性
     */
    public static float getFloat(TypedArray typedArray, int index, float defaultValue) {
        try {
            return typedArray.getFloat(index, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * 获取Drawable
     */
    public static Drawable getDrawable(TypedArray typedArray, int index, int defaultColor, int defaultResId) {
        Drawable value = null;
        try {
            do {
                value = typedArray.getDrawable(index);
                if (value != null) {
                    break;
                }
                // Integer.MAX_VALUE stands for "no color", because getColor returns the default
                // when the attribute is missing.
                int color = typedArray.getColor(index, Integer.MAX_VALUE);
                if (color != Integer.MAX_VALUE) {
                    value = new ColorDrawable(color);
                    break;
                }
                String colorStr = typedArray.getString(index);
                // The resource-id step is reached only when the string is empty. A string that
                // fails to parse ends the chain without a value.
                if (!TextUtils.isEmpty(colorStr)) {
                    try {
                        value = new ColorDrawable(Color.parseColor(colorStr));
                        break;
                    } catch (Exception e) {
                    }
                } else {
                    int resourceId = typedArray.getResourceId(index, -1);
                    if (resourceId != -1) {
                        value = typedArray.getResources().getDrawable(resourceId, null);
                        break;
                    }
                }
            } while (false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When both defaults are given, the resource drawable replaces the color drawable. A value
        // of -1 skips a default, and with neither default the result is null.
        if (value == null) {
            if (defaultColor != -1) {
                value = new ColorDrawable(defaultColor);
            }
            if (defaultResId != -1) {
                value = typedArray.getResources().getDrawable(defaultResId, null);
            }
        }
        return value;
    }

    /**
     * 获取String属性
     */
    public static String getString(TypedArray typedArray, int index, String defaultValue) {
        String value = null;
        try {
            int resourceId = typedArray.getResourceId(index, -1);
            if (resourceId != -1) {
                value = typedArray.getResources().getString(resourceId);
            } else {
                value = typedArray.getString(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null value, whether from a missing attribute or a caught exception, falls back to
        // defaultValue.
        if (value != null) {
            return value;
        }
        return defaultValue;
    }

    /**
     * 设置背景
     */
    public static void setBackground(View targetView, int index, int defaultColor, int defaultResId, TypedArray typedArray) {
        try {
            // 默认背景
            if (defaultColor != -1) {
                targetView.setBackgroundColor(defaultColor);
            }
            if (defaultResId != -1) {
                targetView.setBackgroundResource(defaultResId);
            }

            // 系统配置
            do {
                Drawable background = typedArray.getDrawable(index);
                if (background != null) {
                    targetView.setBackground(background);
                    break;
                }

                int color = typedArray.getColor(index, Integer.MAX_VALUE);
                if (color != Integer.MAX_VALUE) {
                    targetView.setBackgroundColor(color);
                    break;
                }

                String colorStr = typedArray.getString(index);
                if (!TextUtils.isEmpty(colorStr)) {
                    try {
                        targetView.setBackgroundColor(Color.parseColor(colorStr));
                        break;
                    } catch (Exception e) {
                    }
                } else {
                    int resId = typedArray.getResourceId(index, -1);
                    if (resId != -1) {
                        targetView.setBackgroundResource(resId);
                        break;
                    }
                }
            } while (false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
