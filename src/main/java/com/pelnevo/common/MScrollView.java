/*
 * ScrollView that forwards each scroll change to a listener as onScrollChanged followed by
 * onScrolling, and detects when a fling ends. When a touch lifts or is cancelled, it samples the
 * scroll position every 100 ms. Once two samples in a row match, it reports onScrollStopped.
 * onTouchEvent and the checker share mLastScrollY.
 */
package com.pelnevo.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * @Discription 可监听滚动位置、滚动中与滚动停止的ScrollView
 */
public class MScrollView extends ScrollView {

    private static final int CHECK_STOP_DELAY = 100;

    private OnScrollListener mOnScrollListener;
    private int mLastScrollY;

    public interface OnScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);

        void onScrollStopped();

        void onScrolling();
    }

    private final Runnable mStopChecker = new Runnable() {
        @Override
        public void run() {
            // Trace: a lift at 500 followed by a fling to 620 reads 620 at the first check (not
            // 500, so it stores 620 and checks again) and 620 at the second (stopped).
            if (mLastScrollY == getScrollY()) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollStopped();
                }
            } else {
                mLastScrollY = getScrollY();
                postDelayed(this, CHECK_STOP_DELAY);
            }
        }
    };

    public MScrollView(Context context) {
        super(context);
    }

    public MScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollChanged(l, t, oldl, oldt);
            mOnScrollListener.onScrolling();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            mLastScrollY = getScrollY();
            // Removing first keeps a single pending check, so each new lift restarts the polling
            // instead of stacking checks.
            removeCallbacks(mStopChecker);
            postDelayed(mStopChecker, CHECK_STOP_DELAY);
        }
        return super.onTouchEvent(ev);
    }
}
