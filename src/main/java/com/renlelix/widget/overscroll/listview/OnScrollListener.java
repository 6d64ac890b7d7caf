/*
 * Receives scroll offsets from onScrollChanged only while no overscroll is active.
 */
package com.renlelix.widget.overscroll.listview;

/**
 * 一个滑动的回调
 */
public interface OnScrollListener {
    void onScroll(int l, int t, int oldl, int oldt);
}
