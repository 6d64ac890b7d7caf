// Stand-in for SpringView's DefaultHeader (SpringView is not served by any registry here):
// only what this app and the SpringView stand-in use. A text line over the top of the content.
package com.liaoinstan.springview.container;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class DefaultHeader extends TextView {

    public DefaultHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setTextColor(Color.parseColor("#666666"));
        setBackgroundColor(Color.parseColor("#F2F2F2"));
        setText("下拉刷新");
    }

    /** While pulled: overLimit tells whether letting go now refreshes. */
    public void onPull(boolean overLimit) {
        setText(overLimit ? "松开立即刷新" : "下拉刷新");
    }

    public void onRefreshing() {
        setText("正在刷新...");
    }
}
