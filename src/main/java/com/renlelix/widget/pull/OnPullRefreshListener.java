/*
 * A callback pair that an implementer receives for refresh and load-more requests.
 */
package com.renlelix.widget.pull;

public interface OnPullRefreshListener {
    void onRefresh();
    void onLoadMore();
}
