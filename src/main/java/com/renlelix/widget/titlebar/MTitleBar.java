/*
 * Builds a title bar entirely in code. A RelativeLayout filling this frame holds a fixed-width
 * back button on the left, a right action area that grows with its text, and a single-line centred
 * title between them. All views are created before the styled attributes are read, so the title
 * and right text from XML are applied last. The back arrow is drawn by a small private Drawable
 * rather than an image resource.
 */
package com.renlelix.widget.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlelix.R;
import com.renlelix.util.MDisplayUtil;
import com.renlelix.util.MKeyEventUtil;

/**
 * 标题栏: 左边返回、中间标题、右边一个操作区. Pages read the views through the public fields;
 * the layout may give the title (titleBarTitle) and the right button's text (titleBarRightText).
 */
public class MTitleBar extends FrameLayout {

    /**
     * Opaque color given to rootLayout at construction; callers can change it later through the
     * public field.
     */
    public static final int DEFAULT_BACKGROUND_COLOR = Color.argb(0xFF, 0x49, 0xC0, 0xE7);

    public RelativeLayout rootLayout;
    public FrameLayout left0BgView;
    public TextView titleText;
    public FrameLayout right0BgView;

    public MTitleBar(Context context) {
        this(context, null);
    }

    public MTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 48dp is both the back button's width and the right area's minimum width.
        int buttonWidth = (int) MDisplayUtil.getPxFromDp(48);

        rootLayout = new RelativeLayout(context);
        rootLayout.setBackgroundColor(DEFAULT_BACKGROUND_COLOR);
        addView(rootLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // 左边: 返回
        left0BgView = new FrameLayout(context);
        ImageView backImage = new ImageView(context);
        // 2dp stroke for the arrow, which is shown in an 18dp square centred in the button.
        backImage.setImageDrawable(new BackArrowDrawable((int) MDisplayUtil.getPxFromDp(2)));
        int arrowSize = (int) MDisplayUtil.getPxFromDp(18);
        left0BgView.addView(backImage, new FrameLayout.LayoutParams(arrowSize, arrowSize, Gravity.CENTER));
        left0BgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MKeyEventUtil.sendKeyBackEvent(getContext());
            }
        });
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(buttonWidth, LayoutParams.MATCH_PARENT);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rootLayout.addView(left0BgView, leftParams);

        // 右边: 操作区
        right0BgView = new FrameLayout(context);
        // The right area is at least 48dp wide, and otherwise as wide as its text plus 12dp on
        // each side.
        right0BgView.setMinimumWidth(buttonWidth);
        int textPadding = (int) MDisplayUtil.getPxFromDp(12);
        right0BgView.setPadding(textPadding, 0, textPadding, 0);
        // This text view is not kept in a field; after construction it can be reached only as the
        // child of right0BgView.
        TextView rightText = new TextView(context);
        rightText.setTextColor(Color.WHITE);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        right0BgView.addView(rightText, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rootLayout.addView(right0BgView, rightParams);

        // 中间: 标题, kept clear of the buttons on both sides so it stays centred
        titleText = new TextView(context);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setGravity(Gravity.CENTER);
        titleText.setSingleLine(true);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Equal 80dp margins on both sides keep the title's centre on the bar's centre whatever
        // the buttons hold; longer titles end in an ellipsis.
        titleParams.leftMargin = (int) MDisplayUtil.getPxFromDp(80);
        titleParams.rightMargin = (int) MDisplayUtil.getPxFromDp(80);
        rootLayout.addView(titleText, titleParams);

        // getText returns null for an attribute that is not set, which leaves that text empty.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MTitleBar);
        titleText.setText(a.getText(R.styleable.MTitleBar_titleBarTitle));
        rightText.setText(a.getText(R.styleable.MTitleBar_titleBarRightText));
        a.recycle();
    }

    /**
     * 白色的返回箭头
     */
    private static class BackArrowDrawable extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();

        BackArrowDrawable(int strokeWidth) {
            mPaint.setColor(Color.WHITE);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(strokeWidth);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            // The chevron runs from 65% across at the top tenth to 25% across at mid-height, then
            // back to 65% at the bottom tenth; in 100×100 bounds that is (65,10), (25,50),
            // (65,90).
            float width = getBounds().width();
            float height = getBounds().height();
            // The path is rebuilt on each draw, since the bounds may change between draws.
            mPath.reset();
            mPath.moveTo(getBounds().left + width * 0.65f, getBounds().top + height * 0.1f);
            mPath.lineTo(getBounds().left + width * 0.25f, getBounds().top + height * 0.5f);
            mPath.lineTo(getBounds().left + width * 0.65f, getBounds().top + height * 0.9f);
            canvas.drawPath(mPath, mPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent because only the stroke is painted and the rest of the bounds stays
            // clear.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
