/*
 * One wheel entry: an int value, its display text, a selection flag and a text color.
 */
package com.renlelix.widget.wheelview;

import android.graphics.Color;

class WheelItemEntity {
    public int value;
    public String text;
    public boolean isSelected = false;
    public int textColor = Color.BLACK;

    public WheelItemEntity(int value, String text, boolean isSelected) {
        this.value = value;
        this.text = text;
        this.isSelected = isSelected;
        // The color is fixed once here: black when selected, light gray otherwise.
        if (isSelected) {
            textColor = Color.BLACK;
        } else {
            textColor = Color.LTGRAY;
        }
    }

    /**
     * Two entries are equal when their values match, whatever their text or selection.
     */
    @Override
    public boolean equals(Object object) {
        if (object != null && object instanceof WheelItemEntity) {
            WheelItemEntity item = (WheelItemEntity) object;
            return value == item.value;
        }

        return false;
    }
}
