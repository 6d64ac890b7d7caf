/*
 * Schedules, repeats and cancels alarms through the system AlarmManager, which is looked up from
 * the application context on each call. Times are wall-clock milliseconds because every alarm uses
 * RTC_WAKEUP. The scheduling methods return the same PendingIntent they were given, so the caller
 * can keep it and later pass it to cancelAlarm.
 */
package com.renlelix.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import com.renlelix.base.MApplication;

public class MAlarmManagerUtil {

    /**
     * 闹钟起作用,只作用一次,用于非实时性闹钟，推荐使用这个
     *
     * @param time      触发时间（系统时间），单位是毫秒
     * @param pintentOp 闹钟执行体
     * @return 返回这个闹钟
     */
    public static PendingIntent setNormalAlarm(long time,
                                               PendingIntent pintentOp) {

        AlarmManager alarm = (AlarmManager) MApplication.getInstance().getApplicationContext()
                .getSystemService(Context.ALARM_SERVICE);
        int type = AlarmManager.RTC_WAKEUP;// 按系统时间触发并唤醒设备
        // One-shot alarm; the system may batch it with other alarms rather than firing it at the
        // exact time.
        alarm.set(type, time, pintentOp);
        return pintentOp;
    }


    /**
     * 方法描述：闹钟起作用，重复发送
     */
    public static PendingIntent setRepeatAlarm(long firstTime, long intervalTime,
                                               PendingIntent operation) {
        AlarmManager alarm = (AlarmManager) MApplication.getInstance().getApplicationContext()
                .getSystemService(Context.ALARM_SERVICE);

        int type = AlarmManager.RTC_WAKEUP;// 按系统时间触发并唤醒设备
        // firstTime is a wall-clock time and intervalTime is the gap in milliseconds between
        // firings, for example 60000 for once a minute.
        alarm.setRepeating(type, firstTime, intervalTime, operation);

        return operation;
    }

    /**
     * 方法描述:取消闹钟
     *
     * @param pintentOp 取消的闹钟
     */
    public static void cancelAlarm(PendingIntent pintentOp) {
        AlarmManager alarm = (AlarmManager) MApplication.getInstance().getApplicationContext()
                .getSystemService(Context.ALARM_SERVICE);
        // Cancels any alarm whose PendingIntent matches this one, so the caller must pass an equal
        // intent, for example the value returned by a set method.
        alarm.cancel(pintentOp);
    }

}
