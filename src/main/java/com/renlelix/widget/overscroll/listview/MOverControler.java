/*
 * Chooses which pull directions are enabled: isAllowedUp holds for HEADER and BOTH, and
 * isAllowedDown holds for FOOTER and BOTH.
 */
package com.renlelix.widget.overscroll.listview;

public enum MOverControler {
    HEADER,//只能下拉
    FOOTER,//只能上拉
    NONE,//都不能上拉和下拉
    BOTH;//都可以上拉和下拉
    public boolean isAllowedUp() {
        if (equals(HEADER) || equals(BOTH))
            return true;
        return false;
    }

    public boolean isAllowedDown() {
        if (equals(FOOTER) || equals(BOTH))
            return true;
        return false;
    }

}
