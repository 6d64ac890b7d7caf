/*
 * Receiver for connectivity broadcasts. register builds an instance, registers it for
 * CONNECTIVITY_ACTION on the given context and returns it, so the caller can later pass that same
 * object to unregister. On each broadcast it asks ConnectivityManager for the active network and
 * logs the result. When there is no active network, or it is not connected, it also shows the
 * network error string through MToastUtil.
 */
package com.pelnevo.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.pelnevo.R;
import com.renlelix.util.MToastUtil;

/**
 * @Discription 网络变化监听, 由Application动态注册
 */
public class MNetChangReceiver extends BroadcastReceiver {

    public static final String TAG = "MNetChangReceiver";

    public static MNetChangReceiver register(Context context) {
        MNetChangReceiver receiver = new MNetChangReceiver();
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        return receiver;
    }

    public static void unregister(Context context, MNetChangReceiver receiver) {
        context.unregisterReceiver(receiver);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service is treated like having no network, so the error toast still appears.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            Log.w(TAG, "network disconnected");
            MToastUtil.show(context.getString(R.string.networkerror));
        } else {
            Log.i(TAG, "network connected: " + info.getTypeName());
        }
    }
}
