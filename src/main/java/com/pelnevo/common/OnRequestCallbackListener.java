/*
 * Receives either a typed success result or an error code with a message.
 */
package com.pelnevo.common;

public interface OnRequestCallbackListener<T> {
    public void onSuccess(T responseObject);

    public void onFailure(int errorCode, String errorInfo);
}
