/*
 * A service that, when created, sets the first sign-in reminder broadcast for PendingReceiver at
 * the next of the boundary hours 10, 11, 15 or 16. From then on, PendingReceiver re-arms the cycle
 * itself. The hour constants and request code are shared with that receiver. onBind returns null,
 * so clients cannot bind to it.
 */
package com.zenvitra.remind.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.zenvitra.remind.PendingReceiver;

import java.util.Calendar;

/**
 * 本地定时通知
 */

public class TimingTaskService extends Service {
    /**
     * The same code is used for the alarm's PendingIntent and as the notification id cleared in
     * PendingReceiver.
     */
    public static final int REQUEST_CODE = 101;
    /**
     * PendingReceiver compares the alarm hour against these four values exactly.
     */
    public static final int SIGN_AM_START = 10; //上午签到开始时间
    public static final int SIGN_AM_END = 11; //上午签到结束时间
    public static final int SIGN_PM_START = 15; //下午签到开始时间
    public static final int SIGN_PM_END = 16; //下午签到结束时间

    AlarmManager alarmManager;

    private PendingReceiver receiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        receiver = new PendingReceiver();
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent();
        intent.setAction("com.zenvitra.tchengitem.RECEIVE_SIGN_NOTIFICATION");
        // Each branch computes the delay to the next boundary hour. At 17 it is (24 − 17 + 10) =
        // 17 hours, giving 10:00 tomorrow. At 10 it is one hour, giving 11:00.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        PendingIntent operation = PendingIntent.getBroadcast(this, REQUEST_CODE, intent, 0);
        if (hour >= SIGN_PM_END) {
            //设置明日（直接设置到第二天 10 点）
            setRemind((24 - hour + SIGN_AM_START) * 3600 * 1000, operation);
        } else if (hour < SIGN_AM_START) {
            //设置今日 10 点
            setRemind((SIGN_AM_START - hour) * 3600 * 1000, operation);
        } else if (hour >= SIGN_AM_START && hour < SIGN_AM_END) {
            //设置今日 11 点
            setRemind((SIGN_AM_END - hour) * 3600 * 1000, operation);
        } else if (hour >= SIGN_AM_END && hour < SIGN_PM_START) {
            //设置今日 15 点
            setRemind((SIGN_PM_START - hour) * 3600 * 1000, operation);
        } else if (hour >= SIGN_PM_START && hour < SIGN_PM_END) {
            //设置今日 16 点
            setRemind((SIGN_PM_END - hour) * 3600 * 1000, operation);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 设置定时提醒
     */
    private void setRemind(long delay, PendingIntent operation) {
        // Relies on alarmManager, which onCreate sets first. The start is the top of the current
        // hour plus the delay, with milliseconds kept.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        long starttime = calendar.getTimeInMillis() + delay;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, starttime, operation);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, starttime, operation);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, starttime, operation);
        }
    }

}
