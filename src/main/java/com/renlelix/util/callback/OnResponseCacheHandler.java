/*
 * Contract that handles a request and reports its typed outcome through success or failure
 * callbacks.
 */
package com.renlelix.util.callback;

import android.content.Context;

public interface OnResponseCacheHandler<Request, Response> {
    void handle(Context context, Request request, OnResponseMultiCallback<Response> callback);
}
