/*
 * Generic listener that receives a response value of type T in a single call.
 */
package com.renlelix.util.handler;

public interface MResponseListener<T> {
    public void onResponse(T source);
}
