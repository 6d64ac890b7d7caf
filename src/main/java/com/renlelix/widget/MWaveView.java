/*
 * An animated waveform view. Callers push amplitudes through updateAmplitude, which clamps them
 * and queues intermediate steps. Each onDraw takes values from that queue and draws mWaveCount
 * sine curves that shrink and fade from the first to the last. The phase advances by mPhaseShift
 * after every frame, which makes the curves scroll. reset() clears the queue and restores the
 * phase, and while queued values remain, drawing keeps requesting new frames.
 */
package com.renlelix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.renlelix.util.MDisplayUtil;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * 波浪视图
 */
public class MWaveView extends View {
  private static final float MAX_AMPLITUDE = 2f;
  private static final float MIN_AMPLITUDE = 0.0575f;
  private Paint mPrimaryPaint;
  private Paint mSecondaryPaint;
  private Path mPath;
  private float mPrimaryWidth;
  private float mSecondaryWidth;
  private int mWaveColor;
  private int mDensity;  //数值越小跨度越短
  private int mWaveCount;
  private float mFrequency;  //波纹频率
  private float mPhaseShift;
  private float mPhase;
  private LinkedBlockingDeque<Float> mOptimizeQueue;
  private int mOffsetNum;
  private float mOptimizeMinOffset;
  private float mLastValue;

  public MWaveView(Context context) {
    this(context, null);
  }

  public MWaveView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mPrimaryWidth = 1f;
    mSecondaryWidth = 0.5f;
    mWaveColor = Color.DKGRAY;

    mDensity = 2;

    mWaveCount = 5;
    mFrequency = 0.1875f;
    mPhaseShift = -0.1875f;
    mPhase = -0.1875f;

    mOptimizeQueue = new LinkedBlockingDeque<>();
    mOffsetNum = 3;
    mOptimizeMinOffset = 0.1f;
    mLastValue = MIN_AMPLITUDE;

    initialize();
  }

  private void initialize() {
    // The constructor's value is replaced by the screen density cut to an int, at least 1; it is
    // the x step in pixels between path points.
    mDensity = Math.max(1, (int) MDisplayUtil.getDensity());

    mPrimaryPaint = new Paint();
    mPrimaryPaint.setStrokeWidth(mPrimaryWidth);
    mPrimaryPaint.setAntiAlias(true);
    mPrimaryPaint.setStyle(Paint.Style.STROKE);
    mPrimaryPaint.setColor(mWaveColor);
    mSecondaryPaint = new Paint();
    mSecondaryPaint.setStrokeWidth(mSecondaryWidth);
    mSecondaryPaint.setAntiAlias(true);
    mSecondaryPaint.setStyle(Paint.Style.STROKE);
    mSecondaryPaint.setColor(mWaveColor);

    mPath = new Path();
  }

  public Paint getPrimaryPaint() {
    return mPrimaryPaint;
  }

  public Paint getSecondaryPaint() {
    return mSecondaryPaint;
  }

  public void setWaveCount(int waveCount) {
    mWaveCount = waveCount;
  }

  public void updateAmplitude(float amplitude) {
    // Clamped to the range 0.0575 to 2, so 3 becomes 2 and 0 becomes 0.0575.
    amplitude = Math.min(Math.max(amplitude, MIN_AMPLITUDE), MAX_AMPLITUDE);

    // When the queue is not empty, the new value is never queued itself. If it differs from the
    // last queued value by more than 0.1, three equal steps ending at it are appended: last 0.5
    // and new 1.1 give 0.7, 0.9 and 1.1. Smaller changes are dropped.
    if (!mOptimizeQueue.isEmpty()) {
      try {
        Float lastValue = mOptimizeQueue.getLast();
        if (lastValue != null) {
          float offsetValue = amplitude - lastValue;

          // 超过预设幅值，则添加几个值来平滑波动
          if (Math.abs(offsetValue) > Math.abs(mOptimizeMinOffset)) {
            float avgValue = offsetValue / mOffsetNum;
            for (int i = 0; i < mOffsetNum; i++) {
              try {
                Float tempValue = mOptimizeQueue.getLast();
                if (tempValue != null) {
                  mOptimizeQueue.offer(tempValue + avgValue);
                }
              } catch (Exception ex) {
                ex.printStackTrace();
              }
            }
          }
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    } else {
      mOptimizeQueue.offer(amplitude);
    }

    invalidate();
  }

  public void setFrequency(float frequency) {
    mFrequency = frequency;
  }

  private float optimizeValues() {
    // Each call takes one queued value, or repeats the last one once the queue is empty.
    Float value = mOptimizeQueue.poll();
    if (value != null) {
      mLastValue = value;

      // 不能直接在onDraw中做反复调用draw的操作
      invalidate();
    }
    return mLastValue;
  }

  public void reset() {
    mOptimizeQueue.clear();
    mPhaseShift = -0.1875f;
    mPhase = -0.1875f;

    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Calculate size
    int viewWidth = getWidth();
    int viewHeight = getHeight();

    // 绘制多条波纹，每条曲线的波幅和透明度不同
    for (int i = 0; i < mWaveCount; i++) {

      // The centre line is at half the height, and the peak amplitude is a quarter of the height
      // minus 4 px; a height of 200 gives 46.
      float localHeight = viewHeight / 2f;
      float localWidth = viewWidth / 2f;
      float maxAmplitude = localHeight / 2f - 4;
      // phaseFix falls from 1 for the first line; with 5 lines, line i=2 gets 0.6, an amplitude
      // scale of 1.5*0.6-0.5 = 0.4 and an alpha multiplier near 0.73. Below 1/3 the scale turns
      // negative, so those lines draw mirrored.
      float phaseFix = 1 - 1f * i / mWaveCount;
      // optimizeValues runs once per line, so each frame uses up to mWaveCount queued values.
      float amplitude = maxAmplitude * (1.5f * phaseFix - 0.5f) * optimizeValues();
      float multiplier = (float) Math.min(
          1f,
          phaseFix / 3f * 2f + 1f / 3f);

      // The first line uses the primary paint at full alpha, and only the secondary paint fades.
      if (i != 0) {
        mSecondaryPaint.setAlpha((int) (255f * multiplier));
      }

      mPath.reset();
      // The loop overshoots by one step so the path reaches the right edge.
      for (int x = 0; x < viewWidth + mDensity; x += mDensity) {
        // scaling is 1 at the centre and 0 at x=0 and x=width, so each curve pinches to the centre
        // line at both edges.
        final float scaling = 1f - (float) Math.pow(1f / localWidth * (x - localWidth), 2);
        float y = scaling * amplitude
            * (float) Math.sin(x * 180 * mFrequency / (viewWidth * Math.PI) + mPhase)
            + localHeight;
        if (x == 0) {
          mPath.moveTo(x, y);
        } else {
          mPath.lineTo(x, y);
        }
      }

      if (i == 0) {
        canvas.drawPath(mPath, mPrimaryPaint);
      } else {
        canvas.drawPath(mPath, mSecondaryPaint);
      }
    }

    // Advancing once per frame, not once per line, keeps all lines in phase with each other.
    mPhase += mPhaseShift;
  }
}
