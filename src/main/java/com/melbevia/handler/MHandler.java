/*
 * Handler keeping only a weak reference to an object; get returns null once it is collected.
 */
package com.melbevia.handler;

import android.os.Handler;

import java.lang.ref.WeakReference;

public class MHandler extends Handler {
	
    private WeakReference<Object> mWeakReference;
	
	public MHandler(Object object) {
        mWeakReference = new WeakReference<Object>(object);
    }
	
	public Object get() {
        return mWeakReference.get();
    }
}
