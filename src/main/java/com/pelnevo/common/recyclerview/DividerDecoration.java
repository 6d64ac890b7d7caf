/*
 * Item decoration that reserves mHeight pixels under each child and paints a gray band there. The
 * band is inset by the RecyclerView's own padding plus the public paddingLeft and paddingRight
 * fields.
 */
package com.pelnevo.common.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @Discription 纵向列表每项下方的分割线, 左右可留白(px)
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    public int paddingLeft = 0;
    public int paddingRight = 0;

    private final Paint mPaint = new Paint();
    private final int mHeight;

    public DividerDecoration(Context context) {
        // Half a dp, rounded, and never below 1 px. Density 3 gives round(1.5) = 2, density 1
        // gives round(0.5) = 1, and density 0.75 gives 0, which is raised to 1.
        mHeight = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density * 0.5f));
        mPaint.setColor(Color.parseColor("#e5e5e5"));
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, mHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int left = parent.getPaddingLeft() + paddingLeft;
        final int right = parent.getWidth() - parent.getPaddingRight() - paddingRight;
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Measured from the child's bottom plus its bottom margin and its rounded translation,
            // so the line follows items as they animate.
            final int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + mHeight, mPaint);
        }
    }
}
