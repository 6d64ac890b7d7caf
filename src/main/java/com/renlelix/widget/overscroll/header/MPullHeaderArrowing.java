/*
 * Builds a header or footer row of arrow text, progress spinner and status text, driven by
 * PullStatus. onPullListener picks pull or release by comparing drag distance with the default
 * height; refreshing and refreshComplete switch to spinner and result text; setContentLayoutParams
 * resizes the row. The inherited mIsCompleted and mIsRefreshing flags gate which calls may change
 * the status.
 */
package com.renlelix.widget.overscroll.header;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renlelix.util.MDisplayUtil;

/**
 * 箭头样式的下拉刷新头 / 上拉加载脚: 箭头在超过默认高度时翻转, 刷新时显示进度圈
 */
public class MPullHeaderArrowing extends MIPullHeader {

    private LinearLayout mContentLayout;
    private TextView mArrowView;
    private ProgressBar mProgressBar;
    private TextView mStatusText;

    public MPullHeaderArrowing(Context context, boolean isHeaderView) {
        super(context, isHeaderView);
        setOrientation(VERTICAL);

        mContentLayout = new LinearLayout(context);
        mContentLayout.setOrientation(HORIZONTAL);
        mContentLayout.setGravity(Gravity.CENTER);

        mArrowView = new TextView(context);
        mArrowView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mArrowView.setTextColor(Color.GRAY);
        mContentLayout.addView(mArrowView);

        int progressSize = (int) MDisplayUtil.getPxFromDp(20);
        mProgressBar = new ProgressBar(context);
        mContentLayout.addView(mProgressBar, new LayoutParams(progressSize, progressSize));

        mStatusText = new TextView(context);
        mStatusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mStatusText.setTextColor(Color.GRAY);
        LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = (int) MDisplayUtil.getPxFromDp(8);
        mContentLayout.addView(mStatusText, textParams);

        // The row starts at DEFAULT_HEIGHT; setContentLayoutParams later changes only its height.
        addView(mContentLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DEFAULT_HEIGHT));
        // Shows the status the base class starts with, so arrow and spinner visibility match it
        // before the first pull.
        updateStatus(mCurrentPullStatus);
    }

    @Override
    public void refreshComplete(boolean isSuccess) {
        mIsRefreshing = false;
        // Result statuses fall to updateStatus's default branch, which hides arrow and spinner and
        // leaves only the text.
        updateStatus(isSuccess ? PullStatus.REFRESH_SUCCESS : PullStatus.REFRESH_FAILED);
    }

    @Override
    public void refreshing() {
        mIsRefreshing = true;
        // Clearing mIsCompleted makes onPullListener ignore drags until the flag is set again.
        mIsCompleted = false;
        updateStatus(PullStatus.REFRESHING);
    }

    /**
     * @param py negative while the header is pulled down, positive while the footer is pulled up
     */
    @Override
    public void onPullListener(int py) {
        // While refreshing or showing the result, the pull does not change the status.
        if (!mIsCompleted) {
            return;
        }
        // A header reacts only to a negative py and a footer only to a positive one; the other
        // sign leaves the status alone.
        if (mIsHeaderView && py < 0) {
            // If getDefaultHeight() is 60, py = -75 gives 75 > 60 and RELEASE, while -40 and
            // exactly -60 stay PULL_DOWN.
            updateStatus(-py > getDefaultHeight() ? PullStatus.RELEASE : PullStatus.PULL_DOWN);
        } else if (!mIsHeaderView && py > 0) {
            updateStatus(py > getDefaultHeight() ? PullStatus.RELEASE : PullStatus.PULL_UP);
        }
    }

    @Override
    public void updateStatus(PullStatus status) {
        mCurrentPullStatus = status;
        mStatusText.setText(status.getDesc());
        switch (status) {
            case PULL_DOWN:
            case PULL_UP:
            case RELEASE:
            case NONE:
                // The arrow points the way to pull, and turns round once release would refresh.
                boolean pointsDown = mIsHeaderView == (status != PullStatus.RELEASE);
                // Header: ↓ while pulling or idle, ↑ on release; footer: ↑ while pulling or idle,
                // ↓ on release.
                mArrowView.setText(pointsDown ? "↓" : "↑");
                mArrowView.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                break;
            case REFRESHING:
                mArrowView.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                break;
            // REFRESH_SUCCESS, REFRESH_FAILED and any other status show only the text.
            default:
                mArrowView.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sets the content height to py. isRelayout also puts back the idle status unless a refresh
     * is running.
     */
    @Override
    public void setContentLayoutParams(boolean isRelayout, int py) {
        ViewGroup.LayoutParams params = mContentLayout.getLayoutParams();
        // Negative offsets are clamped to 0 so the row never gets a negative height.
        params.height = Math.max(0, py);
        mContentLayout.setLayoutParams(params);
        // While refreshing, a relayout keeps the spinner; otherwise the base class's resetStatus
        // runs and updateStatus brings the views in line with the resulting status.
        if (isRelayout && !mIsRefreshing) {
            resetStatus();
            updateStatus(mCurrentPullStatus);
        }
    }
}
