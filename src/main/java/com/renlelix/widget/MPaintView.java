/*
 * A finger-drawing view: touch moves build a smoothed path that is shown live on top of an
 * off-screen bitmap, and the path is drawn into that bitmap when the finger lifts. onSizeChanged
 * must run before onDraw, a touch-up or clear(), because it creates the bitmap and its canvas. Pen
 * colour and width are kept both in fields and in one shared paint, so clear() can borrow the
 * paint for the background and then restore it.
 */
package com.renlelix.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MPaintView extends View {

  private float mCur_x = 0.0F;
  private float mCur_y = 0.0F;
  private Path mDrawPath = new Path();
  private Paint mPenPaint = new Paint();
  private Canvas mCanvas = null;   //新建缓冲画布,将绘制内容写入缓存画布后，再绘制入指定Canvas
  private Bitmap mBitmap = null;

  private int mBackgroundColor = Color.WHITE;
  private int mPenColor = Color.BLACK;
  private int mPenWidth = 7;

  public MPaintView(Context context) {
    super(context);

  }

  public MPaintView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Finished strokes come from the bitmap, and the stroke still being drawn is painted over them
    // until ACTION_UP copies it into the bitmap.
    canvas.drawBitmap(mBitmap, 0, 0, null);
    canvas.drawPath(mDrawPath, mPenPaint);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    // Pen color and width reach the paint here, in clear() and in their setters, so setter calls
    // take effect at once.
    mPenPaint.setAntiAlias(true);  //打开抗据齿功能
    mPenPaint.setStyle(Paint.Style.STROKE); //设置画笔风格
    mPenPaint.setStrokeWidth(mPenWidth);  //设置笔宽
    mPenPaint.setColor(mPenColor);
    // Each size change makes a new blank bitmap, so strokes drawn before a resize are not kept.
    mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    mCanvas = new Canvas(mBitmap);
    mCanvas.drawColor(mBackgroundColor);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    float x = event.getX();
    float y = event.getY();
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        mCur_x = x;
        mCur_y = y;
        mDrawPath.moveTo(mCur_x, mCur_y);
        break;
      case MotionEvent.ACTION_MOVE:
        // The previous touch point is the control point and the new point is the endpoint;
        // updating mCur afterwards chains the next segment to this one.
        mDrawPath.quadTo(mCur_x, mCur_y, x, y);
        mCur_x = x;
        mCur_y = y;
        break;
      case MotionEvent.ACTION_UP:
        mCanvas.drawPath(mDrawPath, mPenPaint);
        // Resetting after the path is drawn into the bitmap stops onDraw from painting the stroke
        // twice, and lets the next ACTION_DOWN start a new contour.
        mDrawPath.reset();
        break;
    }
    invalidate();
    // Returning true claims the gesture, so MOVE and UP events keep arriving.
    return true;
  }

  public void setPenColor(int color) {
    mPenColor = color;
    mPenPaint.setColor(color);
  }

  public void setPenWidth(int p) {
    mPenWidth = p;
    mPenPaint.setStrokeWidth(p);
  }

  @Override
  public void setBackgroundColor(int c) {
    // The colour is only stored, without calling View's version, and it shows on the next clear()
    // or size change.
    mBackgroundColor = c;
  }

  public void clear() {

    // The whole bitmap is filled with the background colour through the pen paint, and the pen
    // colour is then put back so later strokes keep it.
    mPenPaint.setColor(mBackgroundColor);
    mCanvas.drawPaint(mPenPaint);
    mPenPaint.setColor(mPenColor);
    mCanvas.drawColor(mBackgroundColor);
    invalidate();
  }

  /**
   * Returns the live backing bitmap, which is null until the first size change.
   */
  public Bitmap getBitmap() {
    return mBitmap;
  }
}
