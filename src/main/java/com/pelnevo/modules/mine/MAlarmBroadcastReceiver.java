/*
 * Handles the scheduled to-do reminder broadcast. When the alarm action arrives and the reminder
 * setting is on, it reads the serialized to-do entity from the intent. It then either posts a
 * notification that opens MyTodoListFragment with that entity, or shows a toast. A static helper
 * wraps a given Intent in an activity PendingIntent and hands it to the notification utility.
 */
package com.pelnevo.modules.mine;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelnevo.R;
import com.pelnevo.modules.setting.MSettingsManager;
import com.renlelix.util.MLogUtil;
import com.renlelix.util.MNotificationUtil;
import com.renlelix.util.MToastUtil;

/**
 * 广播接收：定时提醒
 **/
public class MAlarmBroadcastReceiver extends com.renlelix.util.receiver.MAlarmBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MLogUtil.w(TAG, "com.renlelix.action.alarm onReceived");
        // Other actions reaching this receiver are ignored, although the log line above runs for
        // each broadcast.
        if ("com.renlelix.action.alarm".equals(intent.getAction())) {
            if(!MSettingsManager.getInstance().isOpenTodoListRemindInfo()){
                return;
            }

            MyTodoListFragment.ToDoEntity toDoEntity  = (MyTodoListFragment.ToDoEntity) intent.getSerializableExtra("KEY_TODO_ENTITY");
            MLogUtil.w(TAG, "com.renlelix.action.alarm onReceived toDoEntity:" + (toDoEntity == null ? "null": toDoEntity.toString()));
            // A null entity, or any isRemind other than 0, falls to the toast branch instead of a
            // notification.
            if(toDoEntity != null && toDoEntity.isRemind == 0){
                Notification.Builder builder = new Notification.Builder(context);
                builder.setSmallIcon(R.drawable.logo);
                builder.setContentTitle("吉多家园");

                builder.setContentText(toDoEntity.label + " " +  toDoEntity.date);
                builder.setContentInfo("待办事项");
                builder.setDefaults(Notification.DEFAULT_ALL);
                builder.setWhen(System.currentTimeMillis());
                builder.setOnlyAlertOnce(true);

                // The to-do id doubles as the notification id, so a second alarm for the same item
                // replaces its notification rather than adding another one.
                int notifyIdMyTodo = toDoEntity.id;

                Bundle bundle = new Bundle();
                bundle.putSerializable("KEY_TODO_ENTITY", toDoEntity);
                MNotificationUtil.showNotifyToFragment(context, notifyIdMyTodo, 18, builder, MyTodoListFragment.class, bundle);
            }else {
                MToastUtil.show("[吉多家园]待办事项提醒");
            }
        }
    }

    public static void showNotify(Context context, int notifyId,  int notifyType, Notification.Builder builder, Intent intent){
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        MNotificationUtil.showNotify(context, notifyId, notifyType, builder, pendingIntent);
    }

}
