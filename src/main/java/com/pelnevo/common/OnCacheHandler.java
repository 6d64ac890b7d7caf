/*
 * Callback contract: handles a request for a context and reports its response to a listener.
 */
package com.pelnevo.common;

import android.content.Context;

public interface OnCacheHandler<Request, Response>{
    public void handle(Context context, Request request, OnRequestCallbackListener<Response> requestCallbackListener);
}
