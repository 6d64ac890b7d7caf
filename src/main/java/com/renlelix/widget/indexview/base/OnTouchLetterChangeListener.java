/*
 * Callback that receives an index string when the touched letter changes.
 */
package com.renlelix.widget.indexview.base;

public interface OnTouchLetterChangeListener {
    void onTouchLetterChange(String index);
}
