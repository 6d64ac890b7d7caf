/*
 * Adds touch-down and touch-up callbacks to the over-scroll callback.
 */
package com.renlelix.widget.pull;

public interface OnComputeScrollListener extends OnOverScrollListener {
    public abstract void onActionDown();
    public abstract void onActionUp();
}
