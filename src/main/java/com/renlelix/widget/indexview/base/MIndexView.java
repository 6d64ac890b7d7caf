/*
 * Splits the view's height into equal bands, one letter each, and maps a touch's y onto a band.
 * Down and move pick the band, tint the background, show the letter in the optional pop view and
 * call the listener only when the band changes; up or cancel clear all of that. mChoose is the
 * state shared by drawing and touch handling.
 */
package com.renlelix.widget.indexview.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.renlelix.util.MDisplayUtil;

/**
 * 竖排的字母索引条: 按下或滑动时高亮手指下的字母并回调OnTouchLetterChangeListener
 */
public class MIndexView extends View {

    private static final String[] DEFAULT_CHARACTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private String[] mCharacters = DEFAULT_CHARACTERS;
    private int mTextColor = Color.parseColor("#666666");
    /**
     * Converted from sp once; setTextSize afterwards takes pixels.
     */
    private int mTextSize = (int) MDisplayUtil.getPxFromSp(12);
    /**
     * Index of the letter under the finger, -1 when untouched.
     */
    private int mChoose = -1;
    private TextView mPopTextView;
    private OnTouchLetterChangeListener mOnTouchLetterChangeListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MIndexView(Context context) {
        super(context);
    }

    public MIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
        invalidate();
    }

    /**
     * @param textSize px
     */
    public void setTextSize(int textSize) {
        mTextSize = textSize;
        invalidate();
    }

    /**
     * 触摸时显示当前字母的TextView, 可为null
     */
    public void setPopTextView(TextView popTextView) {
        mPopTextView = popTextView;
    }

    public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener onTouchLetterChangeListener) {
        mOnTouchLetterChangeListener = onTouchLetterChangeListener;
    }

    public void setCharacters(String[] characters) {
        mCharacters = characters;
        // Resets the choice so an old index cannot point past a shorter array; a null or empty
        // array makes the view draw nothing and pass touches on.
        mChoose = -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCharacters == null || mCharacters.length == 0) {
            return;
        }
        int width = getWidth();
        // For example, a 540 px tall view with the 27 default letters gives 20 px per letter.
        float itemHeight = (float) getHeight() / mCharacters.length;
        mPaint.setTextSize(mTextSize);
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        // top is negative and bottom positive relative to the baseline, so this puts the glyphs'
        // vertical middle at the band's middle.
        float baselineOffset = (itemHeight - fontMetrics.bottom - fontMetrics.top) / 2;
        for (int i = 0; i < mCharacters.length; i++) {
            boolean isChosen = i == mChoose;
            mPaint.setColor(isChosen ? Color.BLACK : mTextColor);
            mPaint.setTypeface(isChosen ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // Measured after the typeface is set, since the bold chosen letter is wider.
            float x = (width - mPaint.measureText(mCharacters[i])) / 2;
            canvas.drawText(mCharacters[i], x, itemHeight * i + baselineOffset, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCharacters == null || mCharacters.length == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                // Same banding as onDraw: y = 250 in a 540 px view gives 250 / 540 * 27 = 12.5,
                // index 12, letter M.
                int index = (int) (event.getY() / getHeight() * mCharacters.length);
                // Clamps a finger dragged above or below the view to the first or last letter.
                index = Math.max(0, Math.min(mCharacters.length - 1, index));
                if (index != mChoose) {
                    mChoose = index;
                    setBackgroundColor(0x22000000);
                    if (mPopTextView != null) {
                        mPopTextView.setText(mCharacters[index]);
                        mPopTextView.setVisibility(View.VISIBLE);
                    }
                    if (mOnTouchLetterChangeListener != null) {
                        mOnTouchLetterChangeListener.onTouchLetterChange(mCharacters[index]);
                    }
                    invalidate();
                }
                // Consuming DOWN keeps the following move and up events coming to this view.
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChoose = -1;
                setBackgroundColor(Color.TRANSPARENT);
                if (mPopTextView != null) {
                    mPopTextView.setVisibility(View.GONE);
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
