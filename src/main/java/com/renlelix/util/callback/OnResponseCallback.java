/*
 * Single-method callback that delivers a successful typed result to the caller.
 */
package com.renlelix.util.callback;

public interface OnResponseCallback<T> {
    void onSuccess(T source);
}
