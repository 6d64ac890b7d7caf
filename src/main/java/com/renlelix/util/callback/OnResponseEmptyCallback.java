/*
 * Callback that signals success for an operation with no result value.
 */
package com.renlelix.util.callback;

public interface OnResponseEmptyCallback {
    void onSuccess();
}
