/*
 * A ListView that lets the user drag a header down at the top or a footer up at the bottom, with
 * resistance that grows with distance, and fires refresh callbacks on release. onTouchEvent turns
 * finger movement into mOverScrollDistance (negative for the header, positive for the footer).
 * smoothScrollBy applies it as header top padding or footer content height. On release, Runnables
 * posted every 5 ms on handler ease the views back to hidden or to their refreshing height. Edge
 * checks rely on mIsOnBootom, which onScroll updates, and a caller ends a refresh with
 * refreshHeaderComplete or refreshFooterComplete.
 */
package com.renlelix.widget.overscroll.listview;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.core.view.ViewCompat;

import com.renlelix.widget.overscroll.header.MIPullHeader;
import com.renlelix.widget.overscroll.header.MPullHeaderArrowing;

@SuppressWarnings("unused")
public class MOverScrollListView extends ListView implements AbsListView.OnScrollListener {


    /**
     * Damping factor at zero overscroll; getDamping lowers it linearly to 0 at mPullMaxOffset.
     */
    private float mMaxDamping = 0.45f;//最大阻尼系数
    /**
     * Overscroll cap in pixels; after the first layout it becomes the larger of 1200 and the
     * view's measured height.
     */
    private float mPullMaxOffset = 1200;//最大下拉距离
    /**
     * Signed drag distance: negative while the header is pulled down at the top, positive while
     * the footer is pulled up at the bottom, and 0 when neither is pulled.
     */
    private int mOverScrollDistance;
    private float mLastMotionX, mLastMotionY;
    /**
     * Runs the 5 ms animation Runnables on the thread that created the view.
     */
    private Handler handler = new Handler();
    private boolean isInertance;//是否开启惯性动画
    private boolean mIsUseInertance = true;//boolean mIsUseInertance ,默认开启惯性动画。
    private int inertanceY;//每次滚动的距离

    private static final int INVALID_POINTER = -1;
    /**
     * Pointer whose coordinates drive the drag; INVALID_POINTER when none is tracked.
     */
    private int mActivePointerId = INVALID_POINTER;

    private com.renlelix.widget.overscroll.listview.OnScrollListener mScrollListener;//listview的OnscroollViewListener
    private OnOverScrollListener mOnOverScrollListener;//上拉加载和下拉刷新的listener
    private OnOverScrollTinyListener mOnOverScrollTinyListener;//获取状态变化的listener
    private MIPullHeader mPullHeader, mPullFooter;
    private MOverControler mScrollControler = MOverControler.BOTH;
    private MOverControler mHeaderControler = MOverControler.BOTH;
    /**
     * True from any touch event until ACTION_UP or ACTION_CANCEL; refresh completion defers its
     * hide animation while it is set.
     */
    private boolean isOnTouch;

    public MOverScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MOverScrollListView(Context context) {
        this(context, null);
    }

    public void init(Context context) {
        if (isInEditMode())
            return;

        // Both branches turn off the platform edge effect, so only the custom header and footer
        // show overscroll.
        if (Build.VERSION.SDK_INT >= 9) {
            setOverScrollMode(OVER_SCROLL_NEVER);
        } else {
            ViewCompat.setOverScrollMode(this, ViewCompat.OVER_SCROLL_NEVER);
        }
        // The header and footer are added as list header and footer views, so they are the first
        // and last positions and scroll with the items.
        mPullHeader = new MPullHeaderArrowing(context, true);
        mPullFooter = new MPullHeaderArrowing(context, false);
        setScrollControler(MOverControler.BOTH);//默认设置上拉下拉都生效
        setHeaderControler(MOverControler.BOTH);//默认设置上下箭头都显示
        addHeaderView(mPullHeader);
        addFooterView(mPullFooter);
        // Resolves to the AbsListView overload because this class implements
        // AbsListView.OnScrollListener; it feeds onScroll, which keeps mIsOnBootom current.
        setOnScrollListener(this);

        //获取listView的高度之后，作为顶部的最大偏移量
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first call so the cap is computed once; reset then hides the
                // header and collapses the footer to their idle state.
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // A list measured at 1920 pixels gets a cap of 1920; one measured at 800 keeps
                // 1200.
                mPullMaxOffset = getMeasuredHeight() <= mPullMaxOffset ? mPullMaxOffset : getMeasuredHeight();
                reset();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        isOnTouch = true;
        //抬起手指
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            if (mOnOverScrollTinyListener != null) {
                mOnOverScrollTinyListener.scrollLoosen();
            }
            isOnTouch = false;
        }
        //都不能下拉
        if (mScrollControler.equals(MOverControler.NONE)) {
            return super.onTouchEvent(ev);
        }
        //自身listview
        if (!isOverScrolled()) {
            mLastMotionX = (int) ev.getX();
            mLastMotionY = (int) ev.getY();
            return super.onTouchEvent(ev);
        } else {
            final int action = ev.getActionMasked();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    mActivePointerId = ev.getPointerId(0);
                    mLastMotionX = (int) ev.getX();
                    mLastMotionY = (int) ev.getY();
                    // A new press stops any running hide or return animation, so the finger takes
                    // over from the current position.
                    handler.removeCallbacks(headHideAnimation);//按下停止动画
                    handler.removeCallbacks(headBackAnimation);//按下停止动画
                    handler.removeCallbacks(footerHideAnimation);//按下停止动画
                    handler.removeCallbacks(footerBackAnimation);//按下停止动画
                    break;

                case MotionEvent.ACTION_MOVE: {
                    // Because we are in the overscroll we will already have a valid pointer id
                    final int activePointerIndex = ev.findPointerIndex(mActivePointerId);
                    float x;
                    float y;
                    // findPointerIndex returns -1 when the tracked pointer is not in the event;
                    // the first pointer's coordinates are then used.
                    if (activePointerIndex == INVALID_POINTER) {
                        x = ev.getX();
                        y = ev.getY();
                    } else {
                        x = ev.getX(activePointerIndex);
                        y = ev.getY(activePointerIndex);
                    }

                    // Positive when the finger moves up and negative when it moves down, matching
                    // the sign convention of mOverScrollDistance.
                    int deltaY = (int) (mLastMotionY - y);
                    mLastMotionX = x;
                    mLastMotionY = y;

                    // At the cap, movement further outward is dropped, while movement back toward
                    // 0 still applies.
                    if (Math.abs(mOverScrollDistance) >= mPullMaxOffset && mOverScrollDistance * deltaY > 0) {
                        deltaY = 0;
                        Log.d("michaelmao", "deltaY == 0");
                    }

                    //头部快速滑动已恢复后，mOverScrollDistance可能不为0，这里重置
                    if (mOverScrollDistance * (mOverScrollDistance + deltaY) < 0) {
                        reset();
                        mOverScrollDistance = 0;
                        Log.d("michaelmao", "reset0 mOverScrollDistance = 0");
                        break;
                    }
                    //拉起Header时滑到了Footer（或拉起Footer时滑到了Header），重置
                    if ((!isOnBottom() && mOverScrollDistance > 0) || (!isOnTop() && mOverScrollDistance < 0)) {
                        reset();
                        mOverScrollDistance = 0;
                        Log.d("michaelmao", "reset1 mOverScrollDistance = 0");
                        break;
                    }

                    if (mOverScrollDistance * deltaY > 0) { // 如果deltaY与overScrollDistance符号相同，是一个叠加的过程，阻尼系数需要重新计算。如果符号相反，是一个抵消的过程，阻尼系数应该为1，否则会产生bug
                        // With mMaxDamping 0.45, mPullMaxOffset 1200 and a distance of 600,
                        // damping is 0.225, so a deltaY of 20 becomes 4.
                        int dampedY = (int) (deltaY * getDamping());
                        // When damping rounds the step to 0, mLastMotionY goes back to its
                        // previous value, so small moves accumulate until they produce at least
                        // one pixel.
                        if (dampedY == 0) {
                            mLastMotionY += deltaY;
                        }
                        deltaY = dampedY;
                    }

                    //位移为0时交给自身滚动
                    if (mOverScrollDistance == 0 && deltaY == 0) {
                        Log.d("michaelmao", "位移为0,调用自身滚动");
                        break;
                    }

                    // Each move event changes the distance by at most 20 pixels, so a fast swipe
                    // cannot jump the header or footer.
                    if (Math.abs(deltaY) > 20) {
                        if (deltaY > 0)
                            deltaY = 20;
                        else
                            deltaY = -20;
                    }

                    Log.e("michaelmao", "isOnTop():" + isOnTop() + " ,mOverScrollDistance:" + mOverScrollDistance + " ,isOnBottom:" + isOnBottom());
                    //顶部滑到底部，手指上拉
                    if (isOnTop() && mOverScrollDistance > 0 && !isOnBottom()) {
                        mOverScrollDistance = 0;
                        Log.d("michaelmao", "顶端,上拉,break mOverScrollDistance = 0");
                        break;
                    }
                    //底部滑到顶部，手指下拉
                    if (isOnBottom() && mOverScrollDistance < 0 && !isOnTop()) {
                        mOverScrollDistance = 0;
                        Log.d("michaelmao", "底端,下拉,break mOverScrollDistance = 0");
                        break;
                    }

                    mOverScrollDistance += deltaY;//这里跟随了手指移动，模拟了拖拽的效果

                    // mScrollControler gates by sign: positive distances continue only if
                    // isAllowedUp and negative ones only if isAllowedDown; otherwise the distance
                    // is kept, the views stay put and the list gets the event.
                    if ((mOverScrollDistance > 0 && !mScrollControler.isAllowedUp()) || mOverScrollDistance < 0 && !mScrollControler.isAllowedDown()) {
                        break;
                    }

                    //headerControler
                    if (mHeaderControler.isAllowedDown())
                        mPullHeader.onPullListener(mOverScrollDistance);
                    // The footer gets the pull distance only when mHeaderControler.isAllowedUp
                    // holds; the header above uses isAllowedDown.
                    if (mHeaderControler.isAllowedUp())
                        mPullFooter.onPullListener(mOverScrollDistance);
                    Log.d("michaelmao", "mOverScrollDistance = " + mOverScrollDistance);
                    smoothScrollBy();
                    if (mOnOverScrollTinyListener != null) {
                        mOnOverScrollTinyListener.scrollDistance(deltaY, mOverScrollDistance);
                    }

                    // Returning true keeps the list from scrolling its items while the header or
                    // footer is being dragged.
                    return true;
                }

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {

                    //拉出距离超过默认高度时，释放即刷新

                    if (mOverScrollDistance > 0 && mHeaderControler.isAllowedUp()) {//footer
                        // A release starts a footer refresh only if the footer was pulled past its
                        // default height while the list still sits at the bottom; a footer that is
                        // already refreshing or not completed starts nothing new.
                        if (mOverScrollDistance > mPullFooter.getDefaultHeight() && isOnBottom()) {
                            if (!mPullFooter.isRefreshing() && mPullFooter.isCompleted()) {
                                mPullFooter.refreshing();
                                if (mOnOverScrollListener != null) {
                                    mOnOverScrollListener.footerScroll(null);
                                }
                            }

                            // With no refresh running, the footer and any idle header are marked
                            // completed and hidden; otherwise the footer settles at its default
                            // height to show the refresh.
                            if (!mPullFooter.isRefreshing()) {
                                mPullFooter.setCompleted();
                                if (!mPullHeader.isRefreshing())
                                    mPullHeader.setCompleted();
                                smoothScrollToNormal();
                            } else
                                smoothScrollToRefreshing();
                            mActivePointerId = INVALID_POINTER;
                            // Consuming the release keeps the list from starting a fling.
                            return true;
                        }

                    } else if (mOverScrollDistance < 0 && mHeaderControler.isAllowedDown()) {//header
                        // Same rules for the header, with the distance negated for comparison with
                        // its default height.
                        if (-mOverScrollDistance > mPullHeader.getDefaultHeight() && (isOnTop())) {
                            if (!mPullHeader.isRefreshing() && mPullHeader.isCompleted()) {
                                mPullHeader.refreshing();
                                if (mOnOverScrollListener != null) {
                                    mOnOverScrollListener.headerScroll(null);
                                }
                            }

                            if (!mPullHeader.isRefreshing()) {
                                mPullHeader.setCompleted();
                                if (!mPullFooter.isRefreshing())
                                    mPullFooter.setCompleted();
                                smoothScrollToNormal();
                            } else
                                smoothScrollToRefreshing();
                            mActivePointerId = INVALID_POINTER;
                            return true;
                        }
                    }
                    // A release short of the threshold marks idle views completed, and any
                    // remaining offset is animated back to 0 with the release consumed.
                    if (!mPullHeader.isRefreshing())
                        mPullHeader.setCompleted();
                    if (!mPullFooter.isRefreshing())
                        mPullFooter.setCompleted();
                    if (mOverScrollDistance != 0) {
                        smoothScrollToNormal();
                        mOverScrollDistance = 0;
                        return true;
                    }
                    mActivePointerId = INVALID_POINTER;// 设置为无效指针
                    break;
                }
                case MotionEvent.ACTION_POINTER_DOWN: {
                    // A second finger becomes the active pointer, and its position becomes the
                    // reference, so the next move has no jump.
                    final int index = ev.getActionIndex();
                    mLastMotionX = (int) ev.getX(index);
                    mLastMotionY = (int) ev.getY(index);
                    mActivePointerId = ev.getPointerId(index);
                    break;
                }
                case MotionEvent.ACTION_POINTER_UP:
                    // Once the active pointer is reassigned, the reference moves to that pointer's
                    // position.
                    onSecondaryPointerUp(ev);
                    if (mActivePointerId != INVALID_POINTER) {
                        mLastMotionX = (int) ev.getX(ev.findPointerIndex(mActivePointerId));
                        mLastMotionY = (int) ev.getY(ev.findPointerIndex(mActivePointerId));
                    }
                    break;
            }
        }
        // Presses, pointer changes and releases not consumed above still reach the list.
        return super.onTouchEvent(ev);
    }

    /**
     * The header gets a top padding of -defaultHeight - distance, so a distance of -100 with
     * default height 60 gives padding 40. The footer content height is set to the distance, with
     * the selection pinned to the last position so the growing footer stays in view.
     */
    private void smoothScrollBy() {

        if (isPullDownNow() && isOnTop()) {
            mPullHeader.setPadding(mPullHeader.getPaddingLeft(), -mPullHeader.getDefaultHeight() - mOverScrollDistance, mPullHeader.getPaddingRight(), mPullHeader.getPaddingBottom());
        } else if (isPullUpNow() && isOnBottom()) {
            mPullFooter.setContentLayoutParams(false, mOverScrollDistance);
            setSelection(getCount() - 1);
        }
    }

    private boolean isPullDownNow() {
        return mOverScrollDistance < 0;
    }

    private boolean isPullUpNow() {
        return mOverScrollDistance > 0;
    }

    /**
     * Picks the hide animation from the sign before clearing the distance; clearing first would
     * post nothing.
     */
    private void smoothScrollToNormal() {
        if (isPullDownNow()) {
            handler.postDelayed(headHideAnimation, 5);
        } else if (isPullUpNow()) {
            handler.postDelayed(footerHideAnimation, 5);
        }
        mOverScrollDistance = 0;
    }

    /**
     * Sets the distance to the resting refresh offset, so a later drag or completion continues
     * from that height.
     */
    private void smoothScrollToRefreshing() {
        if (isPullDownNow()) {
            mOverScrollDistance = -mPullHeader.getDefaultHeight();
            handler.postDelayed(headBackAnimation, 5);
        } else if (isPullUpNow()) {
            mOverScrollDistance = mPullFooter.getDefaultHeight();
            handler.postDelayed(footerBackAnimation, 5);
        }
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        // Index of the lifted pointer; when it is the active one, the other of the first two
        // pointers takes over.
        final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;

        final int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == mActivePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            mActivePointerId = ev.getPointerId(newPointerIndex);
        }
    }


    /**
     * Each 5 ms tick closes a quarter of the gap between the header's top padding and
     * -defaultHeight, minus one pixel so progress never stalls; with default height 100, padding 0
     * goes to -26, then -45. It snaps fully hidden once the header's bottom is not below the list
     * top, position 0 is off screen or the view is detached.
     */
    Runnable headHideAnimation = new Runnable() {
        @Override
        public void run() {
            if (mPullHeader.getBottom() > 0 && getFirstVisiblePosition() == 0 && ViewCompat.isAttachedToWindow(MOverScrollListView.this)) {

                int paddingTop = (int) (-mPullHeader.getDefaultHeight() * 0.25f + mPullHeader.getPaddingTop() * 0.75f) - 1;
                paddingTop = paddingTop < -mPullHeader.getDefaultHeight() ? -mPullHeader.getDefaultHeight() : paddingTop;
                mPullHeader.setPadding(mPullHeader.getPaddingLeft(), paddingTop, mPullHeader.getPaddingRight(), mPullHeader.getPaddingBottom());

                handler.postDelayed(headHideAnimation, 5);
            } else {
                mPullHeader.setPadding(mPullHeader.getPaddingLeft(), -mPullHeader.getDefaultHeight(), mPullHeader.getPaddingRight(), mPullHeader.getPaddingBottom());
                handler.removeCallbacks(headHideAnimation);
            }
        }
    };
    /**
     * Shrinks the footer content to 85 percent of its height each 5 ms while it has height and the
     * list is at the bottom, then calls setContentLayoutParams(true, 0) as reset does and redraws.
     */
    Runnable footerHideAnimation = new Runnable() {
        @SuppressWarnings("deprecation")
        @Override
        public void run() {
            if (mPullFooter.getHeight() > 0 && isOnBottom() && ViewCompat.isAttachedToWindow(MOverScrollListView.this)) {
                mPullFooter.setContentLayoutParams(false, (int) (mPullFooter.getHeight() * 0.85f));
                handler.postDelayed(footerHideAnimation, 5);
            } else {
                mPullFooter.setContentLayoutParams(true, 0);
                handler.removeCallbacks(footerHideAnimation);
                invalidate();
            }
        }
    };
    /**
     * 恢复到可刷新的位置
     */
    Runnable footerBackAnimation = new Runnable() {
        @SuppressWarnings("deprecation")
        @Override
        public void run() {
            // Shrinks by 15 percent per tick while the footer is taller than its default height,
            // then sets exactly the default height, where it rests during a refresh.
            if (mPullFooter.getHeight() > mPullFooter.getDefaultHeight() && ViewCompat.isAttachedToWindow(MOverScrollListView.this)) {
                mPullFooter.setContentLayoutParams(false, (int) (mPullFooter.getHeight() * 0.85f));
                handler.postDelayed(footerBackAnimation, 5);
            } else {
                mPullFooter.setContentLayoutParams(false, mPullFooter.getDefaultHeight());
                handler.removeCallbacks(footerBackAnimation);
            }
        }
    };
    /**
     * Scales the header's top padding by 0.75 every 5 ms, for example 100, 75, 56, 42, until it is
     * at most 1, then sets 0, where the header rests during a refresh.
     */
    Runnable headBackAnimation = new Runnable() {
        @Override
        public void run() {
            if (mPullHeader.getPaddingTop() > 1) {
                mPullHeader.setPadding(mPullHeader.getPaddingLeft(), (int) (mPullHeader.getPaddingTop() * 0.75f), mPullHeader.getPaddingRight(), mPullHeader.getPaddingBottom());
                handler.postDelayed(headBackAnimation, 5);
            } else {
                handler.removeCallbacks(headBackAnimation);
                mPullHeader.setPadding(mPullHeader.getPaddingLeft(), 0, mPullHeader.getPaddingRight(), mPullHeader.getPaddingBottom());
            }
        }
    };

    /**
     * While a finger is down the hide is left to the release handling; otherwise the hide
     * direction follows the sign of the current distance, which is the refresh offset after
     * smoothScrollToRefreshing.
     */
    public void refreshHeaderComplete(boolean isReset) {
        mPullHeader.refreshComplete(isReset);
        if (!isOnTouch) {
            mPullHeader.setCompleted();
            smoothScrollToNormal();
        }
    }

    /**
     * Same as the header version, for the footer.
     */
    public void refreshFooterComplete(boolean isReset) {
        mPullFooter.refreshComplete(isReset);
        if (!isOnTouch) {
            mPullFooter.setCompleted();
            smoothScrollToNormal();
        }
    }

    /**
     * True at either edge; onTouchEvent applies drag handling only in this case.
     */
    public boolean isOverScrolled() {
        return isOnTop() || isOnBottom();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        /**
         * 如果overScrollDistance为0，持续调用mScrollListener来监听listview的滑动。
         */
        if (mScrollListener != null && mOverScrollDistance == 0) {
            mScrollListener.onScroll(l, t, oldl, oldt);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * 注册onOverScrollListener监听，可以监听上拉加载或者下拉刷新
     *
     * @param onOverScrollListener
     */
    public void setOverScrollListener(OnOverScrollListener onOverScrollListener) {
        this.mOnOverScrollListener = onOverScrollListener;
    }

    /**
     * 设置OnOverScrollTinyListener监听，可以获取状态变化
     *
     * @param onOverScrollTinyListener
     */
    public void setOverScrollTinyListener(OnOverScrollTinyListener onOverScrollTinyListener) {
        this.mOnOverScrollTinyListener = onOverScrollTinyListener;
    }

    /**
     * null falls back to BOTH.
     */
    public void setScrollControler(MOverControler scrollControler) {
        if (scrollControler == null) {
            mScrollControler = MOverControler.BOTH;
        } else {
            mScrollControler = scrollControler;
        }
    }

    /**
     * 设置滑动回调，在没有越界滑动时收到onScrollChanged的参数
     *
     * @param listener
     */
    public void setOnScrollListener(com.renlelix.widget.overscroll.listview.OnScrollListener listener) {
        this.mScrollListener = listener;
    }

    /**
     * null falls back to NONE; hidden views use INVISIBLE, so they still keep their layout space.
     */
    public void setHeaderControler(MOverControler controler) {
        mHeaderControler = controler;
        if (mHeaderControler == null) {
            mHeaderControler = MOverControler.NONE;
        }
        switch (mHeaderControler) {
            case HEADER:
                mPullHeader.setVisibility(View.VISIBLE);
                mPullFooter.setVisibility(View.INVISIBLE);
                break;
            case FOOTER:
                mPullHeader.setVisibility(View.INVISIBLE);
                mPullFooter.setVisibility(View.VISIBLE);
                break;
            case NONE:
                mPullHeader.setVisibility(View.INVISIBLE);
                mPullFooter.setVisibility(View.INVISIBLE);
                break;
            case BOTH:
                mPullHeader.setVisibility(View.VISIBLE);
                mPullFooter.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Idle state: footer content collapsed through setContentLayoutParams(true, 0), and the header
     * shifted up by its default height so none of it shows.
     */
    private void reset() {
        mPullFooter.setContentLayoutParams(true, 0);
        mPullHeader.setPadding(mPullHeader.getPaddingLeft(), -mPullHeader.getDefaultHeight(), mPullHeader.getPaddingRight(), mPullHeader.getPaddingBottom());
    }

    /**
     * The header is the child at position 0, so this holds only when its top edge is at or below
     * the list's top; getChildAt(0) needs at least one laid-out child.
     */
    private boolean isOnTop() {
        /*
         * 判断view是否在顶部，这里不能用getScrollY()来进行判断。使用系统提供的方法实现。
		 */
        return getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= 0;
    }

    /**
     * Set by onScroll; true when the last visible position is the last item, which counts the
     * footer.
     */
    private boolean mIsOnBootom = false;

    private boolean isOnBottom() {
        return mIsOnBootom;
    }

    /**
     * 阻尼系数与y的函数关系。将y的最大距离,mPullMaxOffset阻力系数变为mMaxDamping，呈线性关系，即：
     * y = -mMaxDamping/mPullMaxOffset * Math.abs(mOverScrollDistance) + mMaxDamping。
     *
     * @return 获取当前的阻尼系数
     */
    private float getDamping() {
        // Falls linearly from mMaxDamping at distance 0 to 0 at mPullMaxOffset; past the cap,
        // onTouchEvent zeroes deltaY first, so a negative value is never applied.
        return -mMaxDamping / mPullMaxOffset * Math.abs(mOverScrollDistance) + mMaxDamping;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // A partly visible last row counts, so the bottom is reached as soon as the footer
        // appears.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            mIsOnBootom = true;
        } else {
            mIsOnBootom = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }


}
