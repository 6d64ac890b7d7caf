/*
 * Runs an Alipay payment off the calling thread and reports the outcome through MAliPayListener.
 * PayTask.pay runs on a new Thread, and its result string goes through MResponseListener. That
 * listener delivers it on the calling thread if that thread has a Looper, otherwise on the worker.
 */
package com.melbevia.alipay;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.melbevia.handler.MResponseListener;
import com.melbevia.handler.MRunnable;

public class MAliPayUtil {
	public static final String TAG = "MAliPayUtil";

	/**
	 * Does nothing, not even a callback, when the activity is null or finishing or the order
	 * string is empty.
	 */
	public static void pay(final Activity activity, final String payUrlAfterSign, final MAliPayListener payListener) {
		if (activity == null || activity.isFinishing()) {
			return;
		}

		if (TextUtils.isEmpty(payUrlAfterSign)) {
			Log.e(TAG, "支付URL为空");
			return;
		}

		Runnable payRunnable = new MRunnable(new MResponseListener() {
			@Override
			protected void onResponse(Object object) {
				MAliPayResult payResult = new MAliPayResult((String) object);
				String result = payResult.getResult();
				String resultStatus = payResult.getResultStatus();

				// Status "9000" goes to onSuccess, "8000" to onOther, and any other status,
				// including null, to onFailure; each call is skipped when payListener is null.
				if (TextUtils.equals(resultStatus, "9000")) {
					Log.d(TAG, "支付成功");
					if (payListener != null) {
						payListener.onSuccess(result, resultStatus);
					}
				} else if (TextUtils.equals(resultStatus, "8000")) {
					Log.d(TAG, "支付结果确认中");
					if (payListener != null) {
						payListener.onOther(result, resultStatus);
					}
				} else {
					Log.d(TAG, "支付失败");
					if (payListener != null) {
						payListener.onFailure(result, resultStatus);
					}
				}
			}
		}) {
			@Override
			public void run() {
				PayTask aliPay = new PayTask(activity);
				mResponseListener.process(aliPay.pay(payUrlAfterSign));
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
}
