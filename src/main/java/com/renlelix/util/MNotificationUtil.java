/*
 * Posts notifications that cancel themselves when tapped. showNotifyToFragment wraps an
 * MCommonActivity intent for the given fragment in a PendingIntent and hands it to showNotify. On
 * Android 8.0 and later, showNotify first creates a channel whose id is notifyType as text, then
 * attaches the intent and posts under notifyId.
 */
package com.renlelix.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.renlelix.base.MCommonActivity;

public class MNotificationUtil {

    /**
     * 显示通知, 点击后在MCommonActivity中打开fragmentClass
     */
    public static void showNotifyToFragment(Context context, int notifyId, int notifyType, Notification.Builder builder,
                                            Class<?> fragmentClass, Bundle args) {
        // Each notification has its own request code, so its args are not overwritten by another's.
        PendingIntent contentIntent = PendingIntent.getActivity(context, notifyId,
                MCommonActivity.getNewTaskIntent(context, 0, fragmentClass, args),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        showNotify(context, notifyId, notifyType, builder, contentIntent);
    }

    /**
     * 显示通知; notifyType 是通知的类别, 8.0起用作通知渠道
     */
    public static void showNotify(Context context, int notifyId, int notifyType, Notification.Builder builder,
                                  PendingIntent contentIntent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26 on; creating a channel with an id that already exists
        // does not add a second one, so each post can call this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = String.valueOf(notifyType);
            manager.createNotificationChannel(new NotificationChannel(channelId, "通知", NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId(channelId);
        }
        builder.setContentIntent(contentIntent);
        builder.setAutoCancel(true);
        // Posting again with the same notifyId replaces the earlier notification.
        manager.notify(notifyId, builder.build());
    }
}
