/*
 * Receives each applied drag step with the total distance, and every finger release.
 */
package com.renlelix.widget.overscroll.listview;

public interface OnOverScrollTinyListener {
    void scrollDistance(int deltaY, int overScrollDistance);

    void scrollLoosen();
}
