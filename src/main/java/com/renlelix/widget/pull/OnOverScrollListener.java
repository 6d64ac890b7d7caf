/*
 * A single callback that receives two scroll ints and a flag for the top edge.
 */
package com.renlelix.widget.pull;

public interface OnOverScrollListener {
    public abstract void onOverScroll(int overScrollY, int disY, boolean isTop);
}
