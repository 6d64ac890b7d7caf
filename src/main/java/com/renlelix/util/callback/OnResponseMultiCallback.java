/*
 * Extends the typed success callback with failure reporting as an error code plus message.
 */
package com.renlelix.util.callback;

public interface OnResponseMultiCallback<T> extends OnResponseCallback<T> {
    void onFailure(int error, String msg);
}
