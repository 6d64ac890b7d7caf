/*
 * A ViewPager that stands aside while two fingers are down or swiping is switched off, leaving
 * those gestures to child views and marking a scale gesture as in progress. When paging resumes,
 * it feeds the pager a synthetic ACTION_DOWN so drag tracking restarts from the current event.
 * Exceptions from the pager's own interception are caught and treated as not intercepted.
 */
package com.renlelix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 继承ViewPager,增加缩放照片功能.
 *
 */
public class MViewPagerZoom extends ViewPager {
  private boolean swipeable = true;
  private boolean isRestIntercept = false;
  public boolean isInScale = false;

  public void setSwipeable(boolean swipeable) {
    this.swipeable = swipeable;
  }

  public boolean isInScale() {
    return isInScale;
  }

  public void resetScale() {
    isInScale = false;
  }

  public MViewPagerZoom(Context context) {
    super(context);
  }

  public MViewPagerZoom(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    try {
      if (event.getPointerCount() == 2 || !swipeable) {
        // isInScale stays true until resetScale() is called; this method never clears it.
        isInScale = true;
        isRestIntercept = true;
        return false;
      }
    } catch (Exception e1) {
      e1.printStackTrace();
    }

    if (isRestIntercept) {
      // The copy restarts drag tracking at the current position, so the finger's jump after the
      // pinch is not read as a swipe; it is recycled once used.
      MotionEvent down = MotionEvent.obtain(event);
      down.setAction(MotionEvent.ACTION_DOWN);
      super.onInterceptTouchEvent(down);
      down.recycle();
      isRestIntercept = false;
    }

    //解决onInterceptTouchEvent exception
    boolean ret = false;
    try {
      ret = super.onInterceptTouchEvent(event);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return ret;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return super.onTouchEvent(event);
  }

}
