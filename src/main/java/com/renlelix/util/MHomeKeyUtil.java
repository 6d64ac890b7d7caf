/*
 * Listens for the system close-dialogs broadcast and reads its reason extra to tell a Home press
 * from the recent-apps key, then calls the matching listener method. registerReceiver and
 * unregisterReceiver share the mIsRegistered flag, so repeated calls register or unregister only
 * once, and both use the Context passed to the constructor.
 */
package com.renlelix.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * 监听Home键: 短按回调onClicked, 长按(最近任务)回调onLongClicked
 */
public class MHomeKeyUtil {

    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

    private Context mContext;
    private OnClickListener mOnClickListener;
    private boolean mIsRegistered = false;

    private BroadcastReceiver mHomeKeyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Returns early for other actions, and when no listener was given, so a null listener
            // is never called.
            if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction()) || mOnClickListener == null) {
                return;
            }
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
            // Any reason other than these two is ignored.
            if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                mOnClickListener.onClicked();
            } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
                mOnClickListener.onLongClicked();
            }
        }
    };

    public MHomeKeyUtil(Context context, OnClickListener onClickListener) {
        mContext = context;
        mOnClickListener = onClickListener;
    }

    public void registerReceiver() {
        if (!mIsRegistered) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            // RECEIVER_NOT_EXPORTED exists from Android 13 and still lets system broadcasts such
            // as this one through.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mContext.registerReceiver(mHomeKeyReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                mContext.registerReceiver(mHomeKeyReceiver, filter);
            }
            // Set after registering so a second call does not register the receiver twice.
            mIsRegistered = true;
        }
    }

    /**
     * Does nothing when registerReceiver has not run.
     */
    public void unregisterReceiver() {
        if (mIsRegistered) {
            mContext.unregisterReceiver(mHomeKeyReceiver);
            mIsRegistered = false;
        }
    }

    public interface OnClickListener {
        void onClicked();

        void onLongClicked();
    }
}
