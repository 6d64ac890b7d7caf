/*
 * Makes the gallery base vertical and, after the items are drawn, paints a fixed overlay on top:
 * white fades above and below the centre row and the wheel_val drawable framing that row. Touch
 * handling can be switched off so that only code changes the selection.
 */
package com.renlelix.widget.wheelview.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.renlelix.widget.wheelview.R;

/**
 * 竖直的滚轮选择器: 选中项居中, wheel_val 框出选中区, 两端渐隐
 */
public class MWheelView extends TosGallery {

    private boolean mIsDisableScroll = false;
    private final Drawable mSelectorDrawable;
    /**
     * Mostly opaque white at the outer edge, fading to fully transparent toward the centre band;
     * the bottom shadow mirrors it.
     */
    private final GradientDrawable mTopShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{0xEEFFFFFF, 0x00FFFFFF});
    private final GradientDrawable mBottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
            new int[]{0xEEFFFFFF, 0x00FFFFFF});

    public MWheelView(Context context) {
        this(context, null);
    }

    public MWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mIsVertical = true;
        mSelectorDrawable = context.getResources().getDrawable(R.drawable.wheel_val, context.getTheme());
    }

    /**
     * true: 只能由代码改变选中项, 手指滑动无效
     */
    public void setDisableScroll(boolean disableScroll) {
        mIsDisableScroll = disableScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false for both interception and touch means finger gestures never reach the
        // gallery's own scrolling.
        return !mIsDisableScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !mIsDisableScroll && super.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int itemSize = getItemSize();
        // Nothing is overlaid until the item size is known.
        if (itemSize <= 0) {
            return;
        }
        // The canvas scrolls with the content, so the overlay is drawn at the scroll offset.
        canvas.save();
        canvas.translate(getScrollX(), getScrollY());
        int width = getWidth();
        // Example: a height of 300 and an item size of 60 give a band from 120 to 180, with
        // shadows over 0–120 and 180–300.
        int bandTop = getHeight() / 2 - itemSize / 2;
        int bandBottom = bandTop + itemSize;
        mTopShadow.setBounds(0, 0, width, bandTop);
        mTopShadow.draw(canvas);
        mBottomShadow.setBounds(0, bandBottom, width, getHeight());
        mBottomShadow.draw(canvas);
        mSelectorDrawable.setBounds(0, bandTop, width, bandBottom);
        mSelectorDrawable.draw(canvas);
        canvas.restore();
    }
}
