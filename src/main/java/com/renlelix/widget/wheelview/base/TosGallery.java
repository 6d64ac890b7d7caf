/*
 * Lays adapter views out in a single row or column, one equal slot each, and lets the user drag,
 * fling or tap to move along it; the scroll offset divided by the slot size gives the selected
 * index. onDataChanged rebuilds the children, onMeasure takes the slot size from the largest
 * child, and onLayout places slot i so it is centred when the scroll offset is i times that size.
 * Every movement, whether from touch, the Scroller or setSelection, goes through scrollToPosition,
 * which clamps the offset and updates the selection. computeScroll steps the Scroller each frame
 * and, once a move started by the user has stopped and no drag is running, calls the end listener.
 */
package com.renlelix.widget.wheelview.base;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;
import android.widget.SpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 由适配器提供子View的一排可滑动、可惯性滑动的条目, 停下时总有一项居中选中 (horizontal by
 * default, vertical for MWheelView). OnEndFlingListener hears when a move by the user has settled.
 */
public class TosGallery extends ViewGroup {

    /**
     * onMeasure asks for this many slots along the axis; the parent's spec may still cut that
     * down.
     */
    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    /**
     * Called from computeScroll after a drag, fling, tap or snap has settled, never for
     * setSelection.
     */
    public interface OnEndFlingListener {
        void onEndFling(TosGallery gallery);
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /**
     * Switches every axis choice (scrollX or scrollY, measured width or height, X or Y velocity);
     * generateDefaultLayoutParams reads it too, so it needs its final value before children
     * without params are added.
     */
    protected boolean mIsVertical = false;

    private SpinnerAdapter mAdapter;
    /**
     * Both kinds of data notice rebuild all children the same way.
     */
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onDataChanged();
        }

        @Override
        public void onInvalidated() {
            onDataChanged();
        }
    };
    private OnEndFlingListener mOnEndFlingListener;

    /**
     * Kept between 0 and childCount - 1, or 0 when there are no children; scrolling rewrites it
     * from the offset.
     */
    private int mSelectedPosition = 0;
    /**
     * Size of one item along the scrolling axis, known after measuring.
     */
    private int mItemSize = 0;

    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    /**
     * Density-scaled platform values: the slop decides when a touch becomes a drag, the two
     * velocities bound a fling.
     */
    private final int mTouchSlop, mMinimumVelocity, mMaximumVelocity;
    /**
     * Coordinates along the scroll axis only; mDownMotion is where the touch began and feeds the
     * slop test, mLastMotion is the previous point and feeds each drag step.
     */
    private float mDownMotion, mLastMotion;
    /**
     * While true, onLayout leaves the offset alone and computeScroll holds back the end report.
     */
    private boolean mIsBeingDragged = false;
    /**
     * Set when a move by the user is running, so its end is reported once the scroller stops.
     */
    private boolean mIsPendingEndFling = false;

    public TosGallery(Context context) {
        this(context, null);
    }

    public TosGallery(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TosGallery(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setOnEndFlingListener(OnEndFlingListener onEndFlingListener) {
        mOnEndFlingListener = onEndFlingListener;
    }

    public void setAdapter(SpinnerAdapter adapter) {
        // Detaching first stops the old adapter's changes from rebuilding this view; a null
        // adapter still reaches onDataChanged and clears the children.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        onDataChanged();
    }

    public SpinnerAdapter getAdapter() {
        return mAdapter;
    }

    public int getSelectedItemPosition() {
        return mSelectedPosition;
    }

    public void setSelection(int position) {
        setSelection(position, false);
    }

    /**
     * Moves to position without calling the OnEndFlingListener.
     */
    public void setSelection(int position, boolean animate) {
        int count = getChildCount();
        // Clamped against the child count, which equals the adapter count after onDataChanged:
        // with 10 children, 12 becomes 9 and -3 becomes 0.
        mSelectedPosition = count == 0 ? 0 : Math.max(0, Math.min(count - 1, position));
        // Drops any unreported user move, so a running fling replaced here never reaches the
        // listener.
        mIsPendingEndFling = false;
        if (mItemSize <= 0) {
            // Applied in onLayout once the item size is known.
            return;
        }
        // For item 3 with 60 px slots the target offset is 180.
        int target = mSelectedPosition * mItemSize;
        if (animate) {
            int current = getScrollPosition();
            mScroller.abortAnimation();
            startScroll(current, target - current);
        } else {
            mScroller.abortAnimation();
            // The selection is already set, so the updateSelectedPosition inside scrollToPosition
            // finds no change and plays no click.
            scrollToPosition(target);
        }
    }

    protected int getItemSize() {
        return mItemSize;
    }

    /**
     * Rebuilds the children from the adapter, handing back the old ones for reuse.
     */
    private void onDataChanged() {
        // Old children are kept before removal so the adapter can reuse them as convert views at
        // the same index.
        List<View> oldViews = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            oldViews.add(getChildAt(i));
        }
        removeAllViewsInLayout();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            // Old views beyond the new count, when the data shrank, are simply dropped.
            View child = mAdapter.getView(i, i < oldViews.size() ? oldViews.get(i) : null, this);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = generateDefaultLayoutParams();
            }
            // Adding in layout posts no layout request per child; the single requestLayout below
            // covers them all.
            addViewInLayout(child, -1, params, true);
        }
        // Keeps the index in range after a shrink, e.g. selected 7 with 5 items left gives 4; the
        // offset follows at the next onLayout.
        mSelectedPosition = count == 0 ? 0 : Math.min(mSelectedPosition, count - 1);
        requestLayout();
        invalidate();
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children fill the cross axis and wrap along the scroll axis.
        return mIsVertical ? new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Any other params type is converted through generateLayoutParams(p).
        return p instanceof LayoutParams;
    }

    // *************************************************** 测量与布局

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxCross = 0;
        // Reset so the slot is the largest current child; smaller children are centred inside
        // equal slots.
        mItemSize = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The view's own specs are passed through, less padding.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int main = mIsVertical ? child.getMeasuredHeight() : child.getMeasuredWidth();
            int cross = mIsVertical ? child.getMeasuredWidth() : child.getMeasuredHeight();
            mItemSize = Math.max(mItemSize, main);
            maxCross = Math.max(maxCross, cross);
        }
        // Unbounded along the axis, the view shows a few items.
        int mainSize = mItemSize * DEFAULT_VISIBLE_ITEMS;
        // resolveSize keeps the wanted size under UNSPECIFIED, caps it under AT_MOST and uses the
        // exact size otherwise: 48 px items ask for 240 px plus padding.
        if (mIsVertical) {
            setMeasuredDimension(resolveSize(maxCross + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                    resolveSize(mainSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        } else {
            setMeasuredDimension(resolveSize(mainSize + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                    resolveSize(maxCross + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int mainSize = mIsVertical ? b - t : r - l;
        // Item i is centred in the view when the scroll position is i * mItemSize.
        int start = mainSize / 2 - mItemSize / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childMain = mIsVertical ? child.getMeasuredHeight() : child.getMeasuredWidth();
            int childCross = mIsVertical ? child.getMeasuredWidth() : child.getMeasuredHeight();
            // Example: a 500 px view with 100 px slots gives start 200; an 80 px child at index 2
            // sits at 200 + 200 + 10 = 410, and at offset 200 it shows at 210 to 290, centred on
            // 250.
            int mainPos = start + i * mItemSize + (mItemSize - childMain) / 2;
            if (mIsVertical) {
                // Centred across the space left inside the padding.
                int left = getPaddingLeft() + (r - l - getPaddingLeft() - getPaddingRight() - childCross) / 2;
                child.layout(left, mainPos, left + childCross, mainPos + childMain);
            } else {
                int top = getPaddingTop() + (b - t - getPaddingTop() - getPaddingBottom() - childCross) / 2;
                child.layout(mainPos, top, mainPos + childMain, top + childCross);
            }
        }
        // Only when idle, so a running scroll or drag is not jumped; this applies a setSelection
        // made before the slot size was known and re-centres the item if the size changed.
        if (mScroller.isFinished() && !mIsBeingDragged) {
            scrollToPosition(mSelectedPosition * mItemSize);
        }
    }

    // *************************************************** 滑动

    private int getScrollPosition() {
        return mIsVertical ? getScrollY() : getScrollX();
    }

    private int getMaxScrollPosition() {
        // The last item is centred at (count - 1) * size; with no children the max with 0 turns
        // -size into 0.
        return Math.max(0, (getChildCount() - 1) * mItemSize);
    }

    private void scrollToPosition(int position) {
        // The clamp keeps drags and flings between the first and last item.
        position = Math.max(0, Math.min(getMaxScrollPosition(), position));
        if (mIsVertical) {
            scrollTo(0, position);
        } else {
            scrollTo(position, 0);
        }
        // Because every path ends here, the selection follows the centre continuously and clicks
        // once per item passed.
        updateSelectedPosition();
    }

    private void startScroll(int from, int delta) {
        if (mIsVertical) {
            mScroller.startScroll(0, from, 0, delta);
        } else {
            mScroller.startScroll(from, 0, delta, 0);
        }
        // The redraw leads to computeScroll, which steps the scroller from then on.
        postInvalidateOnAnimation();
    }

    /**
     * The item nearest the centre becomes the selected one; a change clicks when sound effects
     * are enabled.
     */
    private void updateSelectedPosition() {
        if (mItemSize <= 0 || getChildCount() == 0) {
            return;
        }
        // With 60 px slots, offset 149 gives 2.48 and index 2, offset 151 gives 2.52 and index 3,
        // so the change falls at the halfway point.
        int position = Math.round((float) getScrollPosition() / mItemSize);
        position = Math.max(0, Math.min(getChildCount() - 1, position));
        if (position != mSelectedPosition) {
            mSelectedPosition = position;
            playSoundEffect(SoundEffectConstants.CLICK);
        }
    }

    private int getSnappedPosition(int scrollPosition) {
        // Same rounding turned back into an offset: 60 px slots and offset 100 give 1.67, index 2,
        // offset 120; callers reach this only with a positive slot size.
        int position = Math.round((float) scrollPosition / mItemSize) * mItemSize;
        return Math.max(0, Math.min(getMaxScrollPosition(), position));
    }

    private void snapToItem(int target) {
        // Marks the move as the user's so the listener fires when the snap ends.
        mIsPendingEndFling = true;
        mScroller.abortAnimation();
        int current = getScrollPosition();
        startScroll(current, target - current);
    }

    private void fling(int velocity) {
        mIsPendingEndFling = true;
        mScroller.abortAnimation();
        int current = getScrollPosition();
        if (mIsVertical) {
            // The velocity is negated because a finger moving down or right at positive speed
            // brings earlier items in, lowering the offset; the scroller is bounded to 0 through
            // the max offset.
            mScroller.fling(0, current, 0, -velocity, 0, 0, 0, getMaxScrollPosition());
            // The end point is moved to the nearest item centre, so the fling stops on an item.
            mScroller.setFinalY(getSnappedPosition(mScroller.getFinalY()));
        } else {
            mScroller.fling(current, 0, -velocity, 0, 0, getMaxScrollPosition(), 0, 0);
            mScroller.setFinalX(getSnappedPosition(mScroller.getFinalX()));
        }
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Each frame goes through scrollToPosition for the clamp and selection update, and
            // asks for the next frame.
            scrollToPosition(mIsVertical ? mScroller.getCurrY() : mScroller.getCurrX());
            postInvalidateOnAnimation();
        } else if (mIsPendingEndFling && !mIsBeingDragged) {
            mIsPendingEndFling = false;
            // Recomputed so the listener reads a matching getSelectedItemPosition.
            updateSelectedPosition();
            if (mOnEndFlingListener != null) {
                mOnEndFlingListener.onEndFling(this);
            }
        }
    }

    private float getMotion(MotionEvent ev) {
        return mIsVertical ? ev.getY() : ev.getX();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownMotion = mLastMotion = getMotion(ev);
                // A touch during a fling catches it.
                mIsBeingDragged = !mScroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, not the last point, so slow drift still adds up to
                // the slop.
                if (Math.abs(getMotion(ev) - mDownMotion) > mTouchSlop) {
                    mIsBeingDragged = true;
                    mLastMotion = getMotion(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        // Returning true takes the rest of the gesture away from the child under the finger.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without children or a positive slot size no gesture is taken, as the snap arithmetic
        // divides by the slot size.
        if (getChildCount() == 0 || mItemSize <= 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        // Every event, the down included, feeds the tracker; it is recycled on up or cancel and
        // obtained again on the next event.
        mVelocityTracker.addMovement(ev);
        float motion = getMotion(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.abortAnimation();
                mDownMotion = mLastMotion = motion;
                // Claiming the down keeps the later events of the gesture coming here when no
                // child took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Runs only when interception has not already started the drag.
                if (!mIsBeingDragged && Math.abs(motion - mDownMotion) > mTouchSlop) {
                    mIsBeingDragged = true;
                    mLastMotion = motion;
                    if (getParent() != null) {
                        // Stops an enclosing scrolling parent from taking the gesture once the
                        // drag starts.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (mIsBeingDragged) {
                    // A drag counts as a user move, so the snap or fling after it is reported.
                    mIsPendingEndFling = true;
                    // A finger moving +30 px lowers the offset by 30, so the content follows the
                    // finger.
                    scrollToPosition(getScrollPosition() + (int) (mLastMotion - motion));
                    mLastMotion = motion;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // Units of 1000 give pixels per second, capped at the platform maximum.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int velocity = (int) (mIsVertical ? mVelocityTracker.getYVelocity() : mVelocityTracker.getXVelocity());
                    // Slower releases snap to the nearest item instead of flinging.
                    if (Math.abs(velocity) > mMinimumVelocity) {
                        fling(velocity);
                    } else {
                        snapToItem(getSnappedPosition(getScrollPosition()));
                    }
                } else {
                    // A tap brings the tapped item to the centre.
                    int mainSize = mIsVertical ? getHeight() : getWidth();
                    // Example: 100 px slots, 500 px view, offset 200, tap at 430: 200 + 430 - 250
                    // = 380 rounds to 400, so item 4, shown from 400 to 500, is brought to the
                    // centre.
                    int tapped = getSnappedPosition(getScrollPosition() + (int) motion - mainSize / 2);
                    snapToItem(tapped);
                }
                recycleVelocityTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                // A cancelled gesture still snaps, so the view is not left between items.
                snapToItem(getSnappedPosition(getScrollPosition()));
                recycleVelocityTracker();
                return true;
        }
        // Other actions, such as extra pointers, get the default View handling.
        return super.onTouchEvent(ev);
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
