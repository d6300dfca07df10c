/*
 * Schedules and cancels the one-shot playback timer broadcast to AlarmReceive through
 * AlarmManager. Both methods build their PendingIntent with the same component and request code 0.
 */
package cn.telbevo.ps.ui.learn.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.telbevo.ps.ui.learn.service.GllPlayService;

public class AlarmUtils {

    public static AlarmManager getAlarmManager(Context context) {
        return  (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * 定义闹钟，时间为millisections毫秒
     * @param milliseconds 毫秒
     */
    public static void sendMusicTime(Context context, int milliseconds) {
        // Notifies the play service before the alarm is scheduled.
        GllPlayService.setCountTime();
        //得到AlarmManager对象
        AlarmManager alarmManager = getAlarmManager(context);
        //制定广播激活的条件
        Intent intent = new Intent(context, AlarmReceive.class);
        intent.putExtra("msg", "send");
        //getBroadcast 一个广播的意图
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, 0);
        // RTC_WAKEUP fires at wall-clock time and wakes the device, so 600000 fires ten minutes
        // from now. Because the delay is an int, it cannot exceed about 24.8 days.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + milliseconds, pi);
    }

    /**
     * 取消定时
     */
    public static void cancleMusicTime(Context context) {
        // Returns without doing anything when there is no context.
        if (context == null) return;
        //得到AlarmManager对象
        AlarmManager alarmManager = getAlarmManager(context);
        //制定广播激活的条件
        Intent intent = new Intent(context, AlarmReceive.class);
        intent.putExtra("msg", "cancle");
        //getBroadcast一个广播的意图
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, 0);
        // Extras are not compared when matching PendingIntents, so the different "msg" value still
        // matches the alarm set by sendMusicTime.
        alarmManager.cancel(pi);
    }
}
