/*
 * Countdown run on the main looper. onAfterSuccessRequest cancels any running ticker and posts a
 * new one, which reports the seconds left once a second and ends with onTimeOver. forceStop
 * cancels it without a callback.
 */
package com.pelnevo.common;

import android.os.Handler;
import android.os.Looper;

/**
 * @Discription 获取短信验证码成功后的倒计时, 每秒回调一次剩余秒数, 到时回调onTimeOver
 */
public class MSMSVerificationCodeUtil {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mTicker;

    public interface OnCallBack {
        void onTimeOver();

        void onEverySecond(int secondsLeft);
    }

    public void onAfterSuccessRequest(final int allSeconds, final OnCallBack callBack) {
        forceStop();
        mTicker = new Runnable() {
            private int mSecondsLeft = allSeconds;

            @Override
            public void run() {
                // A ticker that is no longer mTicker stops here, so a run already queued before a
                // restart reports nothing.
                if (mTicker != this) {
                    return;
                }
                // With allSeconds 3, the calls are 3 at once, then 2, then 1, then onTimeOver,
                // each one second apart. A value of 0 or less goes straight to onTimeOver.
                if (mSecondsLeft <= 0) {
                    mTicker = null;
                    if (callBack != null) {
                        callBack.onTimeOver();
                    }
                    return;
                }
                if (callBack != null) {
                    callBack.onEverySecond(mSecondsLeft);
                }
                mSecondsLeft--;
                mHandler.postDelayed(this, 1000);
            }
        };
        mHandler.post(mTicker);
    }

    /**
     * 停止倒计时, 不再回调
     */
    public void forceStop() {
        if (mTicker != null) {
            mHandler.removeCallbacks(mTicker);
            mTicker = null;
        }
    }
}
