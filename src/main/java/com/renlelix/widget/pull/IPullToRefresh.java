/*
 * Declares what a pull-to-refresh view exposes: its refresh and load states, scrolls of the header
 * and footer, their durations and heights, and a touch flag.
 */
package com.renlelix.widget.pull;

public interface IPullToRefresh {
    boolean isRefreshing();

    boolean isLoading();

    void smoothScrollHeaderToRefreshing();

    void smoothScrollHeaderToNormal();

    int getDurationHeaderToNormal();

    int getDurationHeaderToRefreshing();

    int getHeaderViewHeight();

    void smoothScrollFooterToLoading();

    void smoothScrollFooterToNormal();

    int getDurationFooterToNormal();

    int getDurationFooterToLoading();

    int getLoadMoreViewHeight();

    boolean isEnableTouchWhileRefreshingOrLoading();
}
