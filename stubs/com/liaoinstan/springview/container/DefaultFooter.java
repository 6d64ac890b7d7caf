// Stand-in for SpringView's DefaultFooter (SpringView is not served by any registry here):
// only what this app and the SpringView stand-in use. A text line over the bottom of the content.
package com.liaoinstan.springview.container;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class DefaultFooter extends TextView {

    public DefaultFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setTextColor(Color.parseColor("#666666"));
        setBackgroundColor(Color.parseColor("#F2F2F2"));
        setText("上拉加载更多");
    }

    /** While pulled: overLimit tells whether letting go now loads more. */
    public void onPull(boolean overLimit) {
        setText(overLimit ? "松开加载更多" : "上拉加载更多");
    }

    public void onLoading() {
        setText("正在加载...");
    }
}
