/*
 * Hands a result to onResponse on the thread that created the listener. When that thread has a
 * Looper, the constructor builds an MHandler bound to it, and process posts the result as a
 * message. Without a Looper no handler exists, and process calls onResponse directly on the
 * caller's thread.
 */
package com.melbevia.handler;

import android.os.Looper;
import android.os.Message;
import android.util.Log;

public abstract class MResponseListener {

	private MHandler mHandler = null;

	public MResponseListener() {
		if (Looper.myLooper() != null && mHandler == null) {
			mHandler = new MHandler(this) {
				@Override
				public void handleMessage(Message msg) {
					MResponseListener responseListener = (MResponseListener) get();
					if (responseListener != null) {
						responseListener.onResponse(msg.obj);
					} else {
						Log.e("MResponseListener", "responseListener is null");
					}
				}
			};
		}
	}

	protected abstract void onResponse(Object paramObject);

	public void process(Object obj) {
		if (mHandler == null) {
			onResponse(obj);
		} else {
			Message msg = new Message();
			msg.obj = obj;
			mHandler.sendMessage(msg);
		}
	}
}
