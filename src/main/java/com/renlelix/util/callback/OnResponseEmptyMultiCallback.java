/*
 * Adds a failure notification, carrying no error details, to the empty success callback.
 */
package com.renlelix.util.callback;

public interface OnResponseEmptyMultiCallback extends OnResponseEmptyCallback {
    void onFailure();
}
