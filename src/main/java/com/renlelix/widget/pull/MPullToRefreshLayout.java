/*
 * Lays a pull layout made of a header frame, a content area and a footer text view inside this
 * frame, moves the XML children into the content area, and shifts the whole pull layout by mOffset
 * through translationY. Touch handling starts a pull only past the touch slop and only when the
 * content cannot scroll further in that direction. While dragging it moves the offset at half the
 * finger's speed and keeps the header or footer text in step. On release the layout either snaps
 * back, or holds at the header or footer height and calls the listener. mIsRefreshing and
 * mIsLoading then block new pulls until a complete method clears them and animates the offset back
 * to 0.
 */
package com.renlelix.widget.pull;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新、上拉加载更多: 布局中给的子View放进 mlibrary_pull_layout 的内容区. The header lies above
 * the content and the footer below it, outside this view, and come in as the content is pulled
 * past its edge. Releasing past the header (footer) height calls onRefresh (onLoadMore); the
 * complete* methods show the result and scroll back.
 */
public class MPullToRefreshLayout extends FrameLayout implements IPullToRefresh {

    private static final String TAG = "MPullToRefreshLayout";
    /**
     * Fraction of the finger's movement that reaches the offset; 0.5 means a 100px drag shows 50px
     * of header.
     */
    private static final float RESISTANCE = 0.5f;

    /**
     * Static defaults shared by every instance, each read only while an instance is constructed
     * (durations in field initializers, colors in the constructor), so changing one later leaves
     * existing layouts unchanged.
     */
    private static int mGlobalPullBackgroundColor = Color.TRANSPARENT;
    private static int mGlobalPullTextColor = Color.parseColor("#333333");
    private static int mGlobalDurationHeaderToNormal = 300;
    private static int mGlobalDurationHeaderToRefreshing = 300;
    private static int mGlobalDurationFooterToNormal = 300;
    private static int mGlobalDurationFooterToLoading = 300;

    public static void setGlobalPullBackgroundColor(int color) {
        mGlobalPullBackgroundColor = color;
    }

    public static void setGlobalPullTextColor(int color) {
        mGlobalPullTextColor = color;
    }

    public static void setGlobalDurationHeaderToNormal(int duration) {
        mGlobalDurationHeaderToNormal = duration;
    }

    public static void setGlobalDurationHeaderToRefreshing(int duration) {
        mGlobalDurationHeaderToRefreshing = duration;
    }

    public static void setGlobalDurationFooterToNormal(int duration) {
        mGlobalDurationFooterToNormal = duration;
    }

    public static void setGlobalDurationFooterToLoading(int duration) {
        mGlobalDurationFooterToLoading = duration;
    }

    private View mContentView;
    private View mPullLayout;
    private ViewGroup mContentLayout;
    private ViewGroup mHeaderFrame;
    private View mHeaderView;
    private ImageView mHeaderImage;
    private View mHeaderTextLayout;
    private TextView mHeaderText, mHeaderTimeText, mHeaderResultText;
    private TextView mLoadMoreView;
    private int mHeaderHeight, mFooterHeight;

    /**
     * Per-instance durations copied from the global defaults at construction; no setter in this
     * class changes them afterwards.
     */
    private int mDurationHeaderToNormal = mGlobalDurationHeaderToNormal;
    private int mDurationHeaderToRefreshing = mGlobalDurationHeaderToRefreshing;
    private int mDurationFooterToNormal = mGlobalDurationFooterToNormal;
    private int mDurationFooterToLoading = mGlobalDurationFooterToLoading;
    private boolean mEnableTouchWhileRefreshingOrLoading = true;
    private boolean mIsHeaderEnable = true;
    private boolean mIsFooterEnable = true;

    /**
     * Positive while the header shows, negative while the footer shows.
     */
    private int mOffset = 0;
    private boolean mIsRefreshing = false;
    private boolean mIsLoading = false;
    /**
     * Set by completeFooterLoadNoMoreData; while true a released footer pull never loads. The
     * other footer completions and a successful header refresh clear it.
     */
    private boolean mIsNoMoreData = false;
    private boolean mDebugAble = false;

    /**
     * Distance in pixels the finger must move from mDownY before a pull can start, taken from the
     * platform's scaled touch slop.
     */
    private final int mTouchSlop;
    /**
     * mDownY is where the gesture went down and decides whether a pull may start; mLastY is the
     * reference point for offset steps once dragging, advanced only by the movement already
     * applied.
     */
    private float mDownY, mLastY;
    private boolean mIsDragging = false;
    /**
     * 1 while pulling the header down, -1 while pulling the footer up.
     */
    private int mPullDirection = 0;
    /**
     * Running scroll animation, if any; each new animation or pull start cancels it first, so two
     * writers never move mOffset at once.
     */
    private ValueAnimator mAnimator;
    private OnPullRefreshListener mOnPullRefreshListener;

    public MPullToRefreshLayout(Context context) {
        this(context, null);
    }

    public MPullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MPullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // 头部、内容区、底部; the header arrow layout goes into the header frame.
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without attaching and added by hand, so mPullLayout is the inflated root itself
        // and sits at child index 0, which onFinishInflate relies on.
        mPullLayout = inflater.inflate(R.layout.mlibrary_pull_layout, this, false);
        addView(mPullLayout);
        mHeaderFrame = (ViewGroup) mPullLayout.findViewById(R.id.headerView);
        mContentLayout = (ViewGroup) mPullLayout.findViewById(R.id.overscrollLayout);
        mLoadMoreView = (TextView) mPullLayout.findViewById(R.id.loadMoreView);
        mHeaderView = inflater.inflate(R.layout.mlibrary_pull_header_arrow_layout, mHeaderFrame, false);
        mHeaderFrame.addView(mHeaderView);
        mHeaderImage = (ImageView) mHeaderView.findViewById(R.id.mImage);
        mHeaderTextLayout = mHeaderView.findViewById(R.id.mTextLayout);
        mHeaderText = (TextView) mHeaderView.findViewById(R.id.mText);
        mHeaderTimeText = (TextView) mHeaderView.findViewById(R.id.mTextTime);
        mHeaderResultText = (TextView) mHeaderView.findViewById(R.id.mTextRefreshSuccess);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MPullToRefreshLayout);
        Drawable background = a.getDrawable(R.styleable.MPullToRefreshLayout_pullBackground);
        Drawable headerBackground = a.getDrawable(R.styleable.MPullToRefreshLayout_pullHeaderBackground);
        Drawable footerBackground = a.getDrawable(R.styleable.MPullToRefreshLayout_pullFooterBackground);
        // Color fallbacks chain: header or footer color, then pullTextColor, then the global text
        // color.
        int textColor = a.getColor(R.styleable.MPullToRefreshLayout_pullTextColor, mGlobalPullTextColor);
        int headerTextColor = a.getColor(R.styleable.MPullToRefreshLayout_pullHeaderTextColor, textColor);
        int footerTextColor = a.getColor(R.styleable.MPullToRefreshLayout_pullFooterTextColor, textColor);
        mEnableTouchWhileRefreshingOrLoading = a.getBoolean(
                R.styleable.MPullToRefreshLayout_pullEnableTouchWhileRefreshingOrLoading, true);
        // pullMode: none 0, header 1, footer 2, both 3
        int pullMode = a.getInt(R.styleable.MPullToRefreshLayout_pullMode, 3);
        a.recycle();
        // Example: pullMode 2 gives header false and footer true; 0 disables both and hides the
        // footer view below.
        mIsHeaderEnable = pullMode == 1 || pullMode == 3;
        mIsFooterEnable = pullMode == 2 || pullMode == 3;

        // Background fallbacks: the specific drawable, then the shared pullBackground, then a
        // color drawable of the global background color.
        mHeaderFrame.setBackground(headerBackground != null ? headerBackground
                : background != null ? background : new ColorDrawable(mGlobalPullBackgroundColor));
        // The footer gets a new drawable from the shared background's constant state, so the two
        // views never hold the same Drawable instance.
        mLoadMoreView.setBackground(footerBackground != null ? footerBackground
                : background != null ? background.getConstantState().newDrawable() : new ColorDrawable(mGlobalPullBackgroundColor));
        mHeaderText.setTextColor(headerTextColor);
        mHeaderTimeText.setTextColor(headerTextColor);
        mHeaderResultText.setTextColor(headerTextColor);
        mLoadMoreView.setTextColor(footerTextColor);
        mLoadMoreView.setVisibility(mIsFooterEnable ? View.VISIBLE : View.GONE);

        // Sets the first arrow and footer texts while mHeaderHeight and mFooterHeight are still 0,
        // which both status methods guard against.
        updateHeaderStatus();
        updateFooterStatus();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children given in the layout move into the content area; the first is the content.
        while (getChildCount() > 1) {
            // Index 0 is always mPullLayout from the constructor, so taking index 1 repeatedly
            // moves the XML children across in their original order.
            View child = getChildAt(1);
            removeViewAt(1);
            mContentLayout.addView(child);
        }
        // With no child mContentView stays null; canContentScroll then reports false, so pulls are
        // never blocked by content.
        if (mContentLayout.getChildCount() > 0) {
            mContentView = mContentLayout.getChildAt(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Takes the offered size as it is, whatever the spec mode.
        setMeasuredDimension(width, height);
        mHeaderFrame.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // The header frame is measured with unconstrained height, so mHeaderHeight is its natural
        // height, which is also the release threshold for refreshing.
        mHeaderHeight = mHeaderFrame.getMeasuredHeight();
        // The footer height comes from its layout params rather than a measure pass, and is 0 when
        // the footer is gone, so a disabled footer adds no space.
        mFooterHeight = mLoadMoreView.getVisibility() == View.GONE ? 0 : mLoadMoreView.getLayoutParams().height;
        // The content area gets this view's full height; header and footer lie beyond its edges.
        mPullLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height + mHeaderHeight + mFooterHeight, MeasureSpec.EXACTLY));
    }

    /**
     * Example: a view 800px tall with a 60px header and 50px footer gets a pull layout measured
     * 910 high and laid out from -60 to 850, so offset 0 shows only content and offset 60 brings
     * the whole header in.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Clipped outside this view until the offset moves header or footer in.
        mPullLayout.layout(0, -mHeaderHeight, right - left, bottom - top + mFooterHeight);
    }

    public void setOnPullRefreshListener(OnPullRefreshListener onPullRefreshListener) {
        mOnPullRefreshListener = onPullRefreshListener;
    }

    /**
     * 打开后输出状态变化的日志
     */
    public void setDebugAble(boolean debugAble) {
        mDebugAble = debugAble;
    }

    private void log(String msg) {
        if (mDebugAble) {
            Log.d(TAG, msg);
        }
    }

    // *************************************************** 触摸

    private boolean canContentScroll(int direction) {
        // Direction -1 asks whether the content can still scroll toward its top, 1 toward its
        // bottom.
        return mContentView != null && mContentView.canScrollVertically(direction);
    }

    /**
     * @param dy the finger's move since it went down
     * @return true when a pull starts in the direction of dy
     */
    private boolean startPullIfAllowed(float dy) {
        // No pull starts within the slop or while a refresh or load is still open. Example: with
        // slop 16, dy 10 returns false and dy 20 goes on to the direction checks.
        if (Math.abs(dy) <= mTouchSlop || mIsRefreshing || mIsLoading) {
            return false;
        }
        // A header pull needs a downward move with the content already at its top; a footer pull
        // needs an upward move with the content at its bottom.
        if (dy > 0 && mIsHeaderEnable && !canContentScroll(-1)) {
            mPullDirection = 1;
        } else if (dy < 0 && mIsFooterEnable && !canContentScroll(1)) {
            mPullDirection = -1;
        } else {
            return false;
        }
        mIsDragging = true;
        // Cancels a scroll-back still running, so the finger takes over from the current offset.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        log("start pull, direction " + mPullDirection);
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While refreshing or loading, touches are swallowed unless enabled.
        if (!mEnableTouchWhileRefreshingOrLoading && (mIsRefreshing || mIsLoading)) {
            // Returning true consumes the event without passing it on, so neither the children nor
            // this view's touch handlers see it.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Both points are reset on each down, so a new gesture measures from where it
                // starts.
                mDownY = mLastY = ev.getY();
                mIsDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a pull starts, mLastY moves to the current finger position, so the slop
                // distance already travelled does not jump the offset.
                if (!mIsDragging && startPullIfAllowed(ev.getY() - mDownY)) {
                    mLastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsDragging = false;
                break;
        }
        // Returning true takes the rest of the gesture from the child; the following events then
        // go to onTouchEvent.
        return mIsDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                // Claims the gesture when no child did, so later moves reach this method.
                return true;
            case MotionEvent.ACTION_MOVE: {
                if (!mIsDragging) {
                    // Same start check as in interception, for gestures that came to this view
                    // directly.
                    if (startPullIfAllowed(ev.getY() - mDownY)) {
                        mLastY = ev.getY();
                    }
                    return true;
                }
                // delta is the offset change after resistance, cut to whole pixels. mLastY moves
                // by the finger distance that delta stands for, so the cut fraction carries into
                // the next move. Example: a 5px move gives delta 2 and mLastY advances 4, leaving
                // 1px for later.
                int delta = (int) ((ev.getY() - mLastY) * RESISTANCE);
                int offset = mOffset + delta;
                mLastY += delta / RESISTANCE;
                // The pull never crosses over to the other edge.
                offset = mPullDirection > 0 ? Math.max(0, offset) : Math.min(0, offset);
                setOffset(offset);
                // Only the side being pulled gets its text refreshed, since each text depends on
                // mOffset crossing that side's height.
                if (mPullDirection > 0) {
                    updateHeaderStatus();
                } else {
                    updateFooterStatus();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release is handled only for a real pull; a tap, or a scroll that never passed
                // the start check, just ends.
                if (mIsDragging) {
                    mIsDragging = false;
                    onRelease();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void onRelease() {
        if (mPullDirection > 0) {
            // Example with a 60px header: releasing at 70 sets refreshing and animates to 60,
            // while releasing at 40 animates back to 0. The flag is set before updateHeaderStatus
            // so the loading image and text show, and the listener is called after the animation
            // has started.
            if (mOffset >= mHeaderHeight) {
                mIsRefreshing = true;
                updateHeaderStatus();
                smoothScrollHeaderToRefreshing();
                log("onRefresh");
                if (mOnPullRefreshListener != null) {
                    mOnPullRefreshListener.onRefresh();
                }
            } else {
                smoothScrollHeaderToNormal();
            }
        } else if (mPullDirection < 0) {
            // With no more data, the footer only says so and goes back.
            if (-mOffset >= mFooterHeight && !mIsNoMoreData) {
                // Uses -mOffset since the footer offset is negative; with a 50px footer, a release
                // at -55 loads and animates to -50.
                mIsLoading = true;
                updateFooterStatus();
                smoothScrollFooterToLoading();
                log("onLoadMore");
                if (mOnPullRefreshListener != null) {
                    mOnPullRefreshListener.onLoadMore();
                }
            } else {
                smoothScrollFooterToNormal();
            }
        }
    }

    private void setOffset(int offset) {
        // Moves the whole pull layout by translation only, with no new layout pass; mOffset always
        // mirrors that translation.
        mOffset = offset;
        mPullLayout.setTranslationY(offset);
    }

    private void updateHeaderStatus() {
        // Each call undoes what completeHeaderRefresh set, showing the hint texts again and hiding
        // the result; the time line appears only once it has text.
        mHeaderTextLayout.setVisibility(View.VISIBLE);
        mHeaderResultText.setVisibility(View.GONE);
        mHeaderTimeText.setVisibility(TextUtils.isEmpty(mHeaderTimeText.getText()) ? View.GONE : View.VISIBLE);
        if (mIsRefreshing) {
            mHeaderImage.setImageResource(R.drawable.mlibrary_pullloading);
            mHeaderImage.setRotation(0);
            mHeaderText.setText("正在刷新...");
        } else {
            // The arrow turns round once release would refresh.
            boolean isRelease = mHeaderHeight > 0 && mOffset >= mHeaderHeight;
            // Before the first measure mHeaderHeight is 0, and the greater-than-zero check stops
            // an offset of 0 from counting as past the header.
            mHeaderImage.setImageResource(R.drawable.mlibrary_pulldown_arrow);
            mHeaderImage.setRotation(isRelease ? 180 : 0);
            mHeaderText.setText(isRelease ? "释放立即刷新" : "下拉刷新");
        }
    }

    private void updateFooterStatus() {
        // Text priority is loading, then no more data, then the pull or release hint; the same
        // greater-than-zero check keeps an unmeasured or hidden footer from showing the release
        // hint.
        if (mIsLoading) {
            mLoadMoreView.setText("正在加载...");
        } else if (mIsNoMoreData) {
            mLoadMoreView.setText("没有更多数据了");
        } else {
            mLoadMoreView.setText(mFooterHeight > 0 && -mOffset >= mFooterHeight ? "释放立即加载" : "上拉加载更多");
        }
    }

    private void animateOffsetTo(int target, int duration) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // An earlier animation is cancelled even when no new one is needed, so a call aimed at the
        // current offset still stops movement.
        if (mOffset == target) {
            return;
        }
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(duration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame goes through setOffset so mOffset and the translation stay equal;
                // status texts are not refreshed during the animation.
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    // *************************************************** 完成刷新/加载

    public void completeHeaderRefreshSuccess() {
        // A fresh first page may have more pages again.
        mIsNoMoreData = false;
        // Refreshes the footer text at once, so a no-more-data message goes away together with the
        // flag.
        updateFooterStatus();
        completeHeaderRefresh(true);
    }

    public void completeHeaderRefreshFailure() {
        completeHeaderRefresh(false);
    }

    private void completeHeaderRefresh(boolean isSuccess) {
        log("completeHeaderRefresh: " + isSuccess);
        // Clearing the flag first lets a new pull start as soon as this returns, even while the
        // header is still animating back.
        mIsRefreshing = false;
        mHeaderTimeText.setText("最后更新: " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
        mHeaderImage.setImageResource(isSuccess ? R.drawable.mlibrary_pullrefresh_success : R.drawable.mlibrary_pullrefresh_failed);
        mHeaderImage.setRotation(0);
        // Hides the hint texts and shows only the result; updateHeaderStatus brings the hints back
        // on the next pull.
        mHeaderTextLayout.setVisibility(View.GONE);
        mHeaderResultText.setText(isSuccess ? "刷新成功" : "刷新失败");
        mHeaderResultText.setVisibility(View.VISIBLE);
        smoothScrollHeaderToNormal();
    }

    public void completeFooterLoadSuccess() {
        completeFooterLoad("加载成功", false);
    }

    public void completeFooterLoadFailure() {
        completeFooterLoad("加载失败", false);
    }

    /**
     * Pulling up then only shows that there is no more data, until the next header refresh.
     */
    public void completeFooterLoadNoMoreData() {
        completeFooterLoad("没有更多数据了", true);
    }

    private void completeFooterLoad(String result, boolean isNoMoreData) {
        log("completeFooterLoad: " + result);
        // The result text stays on the footer until the next status update replaces it; for no
        // more data, the flag keeps showing that text.
        mIsLoading = false;
        mIsNoMoreData = isNoMoreData;
        mLoadMoreView.setText(result);
        smoothScrollFooterToNormal();
    }

    // *************************************************** IPullToRefresh

    @Override
    public boolean isRefreshing() {
        return mIsRefreshing;
    }

    @Override
    public boolean isLoading() {
        return mIsLoading;
    }

    @Override
    public void smoothScrollHeaderToRefreshing() {
        // Animates to exactly the header's full height, where the header holds while a refresh is
        // open.
        animateOffsetTo(mHeaderHeight, mDurationHeaderToRefreshing);
    }

    @Override
    public void smoothScrollHeaderToNormal() {
        // Acts only when the header side is showing, so a footer offset is left alone; the footer
        // method below mirrors this.
        if (mOffset > 0) {
            animateOffsetTo(0, mDurationHeaderToNormal);
        }
    }

    @Override
    public int getDurationHeaderToNormal() {
        return mDurationHeaderToNormal;
    }

    @Override
    public int getDurationHeaderToRefreshing() {
        return mDurationHeaderToRefreshing;
    }

    @Override
    public int getHeaderViewHeight() {
        return mHeaderHeight;
    }

    @Override
    public void smoothScrollFooterToLoading() {
        // Negative target because the footer comes in from below.
        animateOffsetTo(-mFooterHeight, mDurationFooterToLoading);
    }

    @Override
    public void smoothScrollFooterToNormal() {
        if (mOffset < 0) {
            animateOffsetTo(0, mDurationFooterToNormal);
        }
    }

    @Override
    public int getDurationFooterToNormal() {
        return mDurationFooterToNormal;
    }

    @Override
    public int getDurationFooterToLoading() {
        return mDurationFooterToLoading;
    }

    @Override
    public int getLoadMoreViewHeight() {
        return mFooterHeight;
    }

    @Override
    public boolean isEnableTouchWhileRefreshingOrLoading() {
        return mEnableTouchWhileRefreshingOrLoading;
    }
}
