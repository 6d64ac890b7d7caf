/*
 * A TextView that draws its text along a vertical line near its right edge, reading from bottom to
 * top, in place of normal TextView drawing. The constructor copies text size and colour into a
 * private paint, and setTextColor keeps that colour in step. Later changes to other text styling
 * do not reach the paint.
 */
package com.renlelix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Method;

/**
 * 垂直效果文字
 */
public class MTextViewVertical extends TextView {

  private Paint mTextPaint = new Paint();
  private Path mTextPath;

  public MTextViewVertical(Context context, AttributeSet attrs) {
    super(context, attrs);
    mTextPaint.setTextSize(this.getTextSize());
    mTextPaint.setColor(this.getTextColors().getDefaultColor());
    mTextPaint.setAntiAlias(true);
    mTextPaint.setTextAlign(Paint.Align.CENTER);
    mTextPath = new Path();
    try {
      // Switches the view to a software layer through reflection; if the lookup or the call fails,
      // the exception is ignored and the view keeps its default layer.
      Method method = getClass().getMethod("setLayerType", int.class, Paint.class);
      method.invoke(this, View.LAYER_TYPE_SOFTWARE, null);
    } catch (Exception e) {
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    mTextPath.reset();
    // The path runs from bottom to top, 2 dp in from the right edge; with width 90 and density 3,
    // that is x = 84.
    mTextPath.moveTo(this.getWidth() - 2 * getResources().getDisplayMetrics().density, this.getHeight());
    mTextPath.lineTo(this.getWidth() - 2 * getResources().getDisplayMetrics().density, 0);
    // With centre alignment the text is centred on the path; after setTextAlignBottom it starts at
    // the bottom end.
    canvas.drawTextOnPath(getText().toString(), mTextPath, 0, 0, mTextPaint);
  }

  public void setTextAlignBottom() {
    mTextPaint.setTextAlign(Paint.Align.LEFT);
  }

  @Override
  public void setTextColor(int color) {
    super.setTextColor(color);
    mTextPaint.setColor(color);
  }
}
