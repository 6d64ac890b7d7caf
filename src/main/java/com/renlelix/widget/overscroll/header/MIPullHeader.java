/*
 * Abstract LinearLayout base for pull-to-refresh header and footer views: it keeps the refreshing
 * and completed flags and the current PullStatus, and leaves the visual reaction to subclasses
 * through refreshing, refreshComplete, onPullListener, updateStatus and setContentLayoutParams.
 * After the first global layout it records its height, with 60dp as the floor. When the parent is
 * an AbsListView, a header hides itself with a negative top padding and a footer asks the subclass
 * to lay out its content.
 */
package com.renlelix.widget.overscroll.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.renlelix.util.MDisplayUtil;

/**
 * @Describe 下拉刷新－－头视图状态接口
 */
public abstract class MIPullHeader extends LinearLayout {

    /**
     * Only subclasses can set this flag, because the base class never assigns it after it starts
     * as false.
     */
    protected boolean mIsRefreshing = false;

    /**
     * 是否完成本次刷新
     */
    protected boolean mIsCompleted = true;

    /**
     * 是否是头部
     */
    protected boolean mIsHeaderView = true;
    /**
     * 当前视图状态
     */
    protected PullStatus mCurrentPullStatus = MIPullHeader.PullStatus.PULL_DOWN;

    /**
     * Each constant holds its display text, and setDesc changes that text for every view that uses
     * the constant. NONE and RELEASE start with the same text.
     */
    public enum PullStatus {
        NONE("释放立即刷新"),
        RELEASE("释放立即刷新"),
        REFRESH_SUCCESS("刷新成功"),
        REFRESH_FAILED("刷新失败"),
        REFRESHING("正在刷新..."),
        PULL_DOWN("下拉刷新"),
        PULL_UP("上拉刷新");
        private String desc;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String aDesc) {
            desc = aDesc;
        }

        PullStatus(String aDesc) {
            desc = aDesc;
        }
    }

    /**
     * A header returns to PULL_DOWN and a footer returns to PULL_UP.
     */
    public void resetStatus() {
        mCurrentPullStatus = mIsHeaderView ? MIPullHeader.PullStatus.PULL_DOWN : MIPullHeader
                .PullStatus.PULL_UP;
    }

    public MIPullHeader(Context context) {
        this(context, true);
    }

    public MIPullHeader(Context context, boolean isHeaderView) {
        this(context, null, isHeaderView);
    }

    public MIPullHeader(Context context, AttributeSet attrs, boolean isHeaderView) {
        super(context, attrs);
        // In the layout editor the constructor stops here, so mIsHeaderView stays true and
        // DEFAULT_HEIGHT is not set.
        if (isInEditMode()) return;

        mIsHeaderView = isHeaderView;

        resetStatus();

        // DEFAULT_HEIGHT is static, so each new instance writes it again for all instances.
        DEFAULT_HEIGHT = (int) MDisplayUtil.getPxFromDp(60.0F);

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so that this block runs only after the first layout
                // pass.
                getViewTreeObserver().removeGlobalOnLayoutListener(this);

                mHeight = getMeasuredHeight();
                // The height has a floor: a measured 40px with a default of 180px gives 180px.
                mHeight = mHeight <= DEFAULT_HEIGHT ? DEFAULT_HEIGHT : mHeight;

                if (mIsHeaderView) {
                    if (getParent() instanceof AbsListView) {
                        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams
                                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        setLayoutParams(params);

                        // A top padding of -mHeight pushes the content above the list's top edge,
                        // and setSelection(1) scrolls to the first row after the header.
                        setPadding(getPaddingLeft(), -mHeight, getPaddingRight(), getPaddingBottom());
                        ((AbsListView) getParent()).setSelection(1);
                    }
                } else {
                    if (getParent() instanceof AbsListView) {
                        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams
                                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        setLayoutParams(params);

                        // The footer content is measured again with a pull distance of 0.
                        setContentLayoutParams(true, 0);
                    }
                }
            }
        });
    }

    public abstract void refreshComplete(boolean isSuccess);

    /**
     * 刷新完成
     *
     * @return true 本次刷新已完成, false 本次刷新未完成
     */
    public boolean isCompleted() {
        return mIsCompleted;
    }

    public void setCompleted() {
        mIsCompleted = true;
    }

    /**
     * 是否刷新中
     *
     * @return true 刷新中、等待刷新中，flase 可请求刷新
     */
    public boolean isRefreshing() {
        return mIsRefreshing;
    }

    public abstract void refreshing();

    public abstract void onPullListener(int py);

    protected int mHeight;

    protected static int DEFAULT_HEIGHT;

    /**
     * Before the first layout mHeight is 0, so this returns DEFAULT_HEIGHT.
     */
    public int getDefaultHeight() {
        return mHeight <= DEFAULT_HEIGHT ? DEFAULT_HEIGHT : mHeight;
    }

    public abstract void updateStatus(MIPullHeader.PullStatus status);

    /**
     * 设置内容的 layoutparams
     *
     * @param isRelayout false将值恢复到默认初始值，true重新计算设置精准值
     */
    public abstract void setContentLayoutParams(boolean isRelayout, int py);
}
