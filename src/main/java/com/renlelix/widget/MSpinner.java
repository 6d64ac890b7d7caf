/*
 * A Spinner that takes all touch events itself and turns a short tap into a call on its own click
 * listener, never passing events to Spinner. ACTION_DOWN records the start point and ACTION_UP
 * measures the drift from it. The listener is held in a private field because setOnClickListener
 * is overridden.
 */
package com.renlelix.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Spinner;

public class MSpinner extends Spinner {

  public MSpinner(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public MSpinner(Context context, AttributeSet attrs) {
    super(context, attrs);

  }

  public MSpinner(Context context) {
    super(context);

  }

  private Point oldPoint = new Point();
  private OnClickListener onClickListener = null;

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        oldPoint.x = (int) event.getX();
        oldPoint.y = (int) event.getY();
        break;
      case MotionEvent.ACTION_UP:
        int offsetX = (int) event.getX() - oldPoint.x;
        int offsetY = (int) event.getY() - oldPoint.y;
        // A tap counts only if the view is enabled and the finger moved less than 20 px on each
        // axis; for example, a 25 px horizontal drift cancels it.
        if (Math.abs(offsetX) < 20 && Math.abs(offsetY) < 20 && isEnabled()) {
          // Posted so the listener runs after this touch event finishes; it receives null as the
          // view.
          post(new Runnable() {
            @Override
            public void run() {
              if (MSpinner.this.onClickListener != null) {
                MSpinner.this.onClickListener.onClick(null);
              }
            }
          });
        }
        break;
    }
    // Always true, so every event is consumed and Spinner's own touch handling never runs.
    return true;
  }

  @Override
  public void setOnClickListener(OnClickListener l) {
    onClickListener = l;
  }
}
