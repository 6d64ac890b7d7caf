// Stand-in for SpringView (com.liaoinstan.springview, not served by any registry here): only the members
// this app calls. Wraps one content view (from layout XML); callFresh or a pull down at the top calls
// onRefresh, a pull up at the end calls onLoadmore; onFinishFreshAndLoad puts it back.
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;

public class SpringView extends FrameLayout {

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private static final int STATE_IDLE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private DefaultHeader mHeader;
    private DefaultFooter mFooter;
    private OnFreshListener mListener;

    private final int mTouchSlop;
    /** Height of the header and footer, and the pull needed to refresh or load. */
    private final int mLimit;
    private float mDownY;
    private int mPull = PULL_NONE;
    private int mState = STATE_IDLE;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpringView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLimit = (int) (50 * context.getResources().getDisplayMetrics().density);
    }

    public void setHeader(DefaultHeader header) {
        if (mHeader != null) {
            removeView(mHeader);
        }
        mHeader = header;
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, mLimit, Gravity.TOP));
    }

    public DefaultHeader getHeader() {
        return mHeader;
    }

    public void setFooter(DefaultFooter footer) {
        if (mFooter != null) {
            removeView(mFooter);
        }
        mFooter = footer;
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, mLimit, Gravity.BOTTOM));
    }

    public DefaultFooter getFooter() {
        return mFooter;
    }

    public void setListener(OnFreshListener listener) {
        mListener = listener;
    }

    /** Shows the header refreshing and calls onRefresh, as a pull down does. */
    public void callFresh() {
        if (mState == STATE_IDLE) {
            startRefresh();
        }
    }

    /** Ends a refresh or a load more: header and footer go, the content returns to its place. */
    public void onFinishFreshAndLoad() {
        mState = STATE_IDLE;
        mPull = PULL_NONE;
        if (mHeader != null) {
            mHeader.setVisibility(GONE);
        }
        if (mFooter != null) {
            mFooter.setVisibility(GONE);
        }
        View content = getContentView();
        if (content != null) {
            // The content snaps back to its place at once here, while the library's SpringView
            // animates it back.
            content.setTranslationY(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPull = PULL_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mState == STATE_IDLE && mPull == PULL_NONE) {
                    mPull = pullOf(ev.getY() - mDownY);
                }
                return mPull != PULL_NONE;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // the content took no touch: follow the gesture here
                mDownY = ev.getY();
                mPull = PULL_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mState != STATE_IDLE) {
                    return true;
                }
                if (mPull == PULL_NONE) {
                    mPull = pullOf(dy);
                }
                showPull(dy / 2);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mState != STATE_IDLE) {
                    return true;
                }
                boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (release && mPull == PULL_DOWN && dy / 2 >= mLimit) {
                    startRefresh();
                } else if (release && mPull == PULL_UP && -dy / 2 >= mLimit) {
                    startLoadmore();
                } else {
                    onFinishFreshAndLoad();
                }
                mPull = PULL_NONE;
                return true;
            default:
                return true;
        }
    }

    private int pullOf(float dy) {
        View content = getContentView();
        if (dy > mTouchSlop && (content == null || !content.canScrollVertically(-1))) {
            return PULL_DOWN;
        }
        if (dy < -mTouchSlop && (content == null || !content.canScrollVertically(1))) {
            return PULL_UP;
        }
        return PULL_NONE;
    }

    private void showPull(float distance) {
        View content = getContentView();
        if (mPull == PULL_DOWN) {
            float d = Math.max(0, distance);
            if (content != null) {
                content.setTranslationY(d);
            }
            if (mHeader != null) {
                mHeader.setVisibility(VISIBLE);
                mHeader.onPull(d >= mLimit);
            }
        } else if (mPull == PULL_UP) {
            float d = Math.max(0, -distance);
            if (content != null) {
                content.setTranslationY(-d);
            }
            if (mFooter != null) {
                mFooter.setVisibility(VISIBLE);
                mFooter.onPull(d >= mLimit);
            }
        }
    }

    private void startRefresh() {
        mState = STATE_REFRESHING;
        View content = getContentView();
        if (content != null) {
            // The content jumps straight to the header height here, while the library's SpringView
            // animates the header open.
            content.setTranslationY(mHeader != null ? mLimit : 0);
        }
        if (mHeader != null) {
            mHeader.setVisibility(VISIBLE);
            mHeader.onRefreshing();
        }
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    private void startLoadmore() {
        mState = STATE_LOADING;
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(mFooter != null ? -mLimit : 0);
        }
        if (mFooter != null) {
            mFooter.setVisibility(VISIBLE);
            mFooter.onLoading();
        }
        if (mListener != null) {
            mListener.onLoadmore();
        }
    }

    /** The view from layout XML: the first child that is neither header nor footer. */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                return child;
            }
        }
        return null;
    }
}
