/*
 * Abstract broadcast receiver base that shares one action string and a log tag named after each
 * subclass.
 */
package com.renlelix.util.receiver;

import android.content.BroadcastReceiver;

public abstract class MAlarmBroadcastReceiver extends BroadcastReceiver {
  public static final String ACTION = "com.renlelix.action.alarm";
  protected String TAG = getClass().getSimpleName();

}
