/*
 * Runnable base holding an MResponseListener, which run implementations feed their result to
 * through process.
 */
package com.melbevia.handler;

public abstract class MRunnable implements Runnable {

	protected MResponseListener mResponseListener;
	
	private MRunnable() {
		
	}
	
	public MRunnable(MResponseListener mResponseListener) {
		this.mResponseListener = mResponseListener;
	}
}
