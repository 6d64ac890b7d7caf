/*
 * Refresh-start callbacks for a footer or header pull released past its threshold; the list passes
 * null.
 */
package com.renlelix.widget.overscroll.listview;

import com.renlelix.widget.overscroll.header.MIPullHeader;

public interface OnOverScrollListener {
    void footerScroll(MIPullHeader pullRefreshView);

    void headerScroll(MIPullHeader pullRefreshView);
}
