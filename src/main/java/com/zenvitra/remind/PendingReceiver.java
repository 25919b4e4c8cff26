/*
 * Drives a repeating sign-in reminder cycle and call-follow-up notifications from two broadcast
 * actions. The sign action checks the current hour against the TimingTaskService constants, posts
 * or clears a local notification, and re-arms the same broadcast so the next step fires at the
 * next boundary hour (10 → 11 → 15 → 16 → 10 the next day). The call action reads a Task from the
 * intent, queries the device call log off the main thread, and posts a notification depending on
 * the flag. setRemind sets each alarm from the top of the current hour plus a delay.
 */
package com.zenvitra.remind;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Build;
import android.os.Bundle;

import com.zenvitra.baselib.bean.ResponseBean;
import com.zenvitra.baselib.net.base.BaseObserver;
import com.zenvitra.entity.OrderBean;
import com.zenvitra.entity.Task;
import com.zenvitra.entity.WorkerCallLog;
import com.zenvitra.jpush.PushUtils;
import com.zenvitra.net.ServiceManager;
import com.zenvitra.remind.service.TimingTaskService;
import com.zenvitra.tchengitem.helper.TelphoneContactHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import utils.LogUtils;
import utils.TimeDataUtils;

public class PendingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case "com.zenvitra.tchengitem.RECEIVE_SIGN_NOTIFICATION":
                // The alarm's hour picks the step of the cycle; an hour matching none of the four
                // constants posts nothing and sets no further alarm.
                int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                // Wraps the received intent under the same request code, so the next alarm
                // delivers this same action back here.
                PendingIntent operation = PendingIntent.getBroadcast(context, TimingTaskService.REQUEST_CODE, intent, 0);
                if (hour == TimingTaskService.SIGN_AM_START) { //上午开始
                    LogUtils.d("timeAA", "上午签到");
                    // In the morning the notification is posted only after the worker-status
                    // request succeeds; in the afternoon it is posted directly.
                    requestWorkerStatus(context);
                    // 10:00 plus one hour re-arms for 11:00, the end of the morning window.
                    setRemind(context, 3600 * 1000, operation);
                } else if (hour == TimingTaskService.SIGN_AM_END) { //上午结束，设置下午签到
                    LogUtils.d("timeAA", "上午签到时间过期，并设置下午");
                    // Removes the notification whose id is REQUEST_CODE once the window closes.
                    PushUtils.clearCusNotificationById(context, TimingTaskService.REQUEST_CODE);
                    // 11:00 plus four hours re-arms for 15:00, the afternoon start.
                    setRemind(context, 4 * 3600 * 1000, operation);
                } else if (hour == TimingTaskService.SIGN_PM_START) { //下午开始签到
                    LogUtils.d("timeAA", "下午签到");
                    PushUtils.createLocalNotification(context, PushUtils.createSignPushBundle());
                    // 15:00 plus one hour re-arms for 16:00, the afternoon end.
                    setRemind(context, 3600 * 1000, operation);
                } else if (hour == TimingTaskService.SIGN_PM_END) { //下午签到结束，设置明日上午
                    LogUtils.d("timeAA", "下午签到时间过期，并设置明日上午");
                    PushUtils.clearCusNotificationById(context, TimingTaskService.REQUEST_CODE);
                    // 16:00 plus eighteen hours re-arms for 10:00 the next day, restarting the
                    // cycle.
                    setRemind(context, 18 * 3600 * 1000, operation);
                }
                break;
            case "com.zenvitra.tchengitem.CALL_REMIND_ACTION":
                // The "data" bundle carries a serializable "task" and an int "flag"; a missing
                // flag is read as 1.
                Bundle bundle = intent.getBundleExtra("data");
                Task task = (Task) bundle.getSerializable("task");
                int flag = bundle.getInt("flag", 1);
                queryCallLogByTelnum(context, task, flag);
                break;
        }
    }

    /**检查签到状态*/
    private void requestWorkerStatus(final Context context){
        // The request runs on the io scheduler and its result is delivered on the main thread. Any
        // success posts the sign notification without looking at the bean, and a failure posts
        // nothing.
        ServiceManager.getApiService().getWorkerStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean>() {
                    @Override
                    public void onSuccess(ResponseBean bean) {
                        PushUtils.createLocalNotification(context, PushUtils
                                .createSignPushBundle());
                    }

                    @Override
                    public void onFail(Throwable e) {
                    }
                });
    }

    /**
     * 检查通话记录，按 flag 决定是否发送提醒
     * flag:1-未联系电话，2-无效电话
     *
     * @param context
     * @param task
     */
    public void queryCallLogByTelnum(final Context context, final Task task, final int flag) {
        // A task without an order ends here with no query and no notification.
        OrderBean taskOrderBean = task.getOrder();
        if (taskOrderBean == null) {
            return;
        }
        // The order's creation time becomes epoch milliseconds, the same unit as the call log's
        // date column that it is compared against below.
        final long createTime = TimeDataUtils.stringToLong(taskOrderBean.getCreateTime(),
                "yyyy-MM-dd HH:mm:ss");
        //    号码匹配  &&  时间大于订单创建时间  && duration > 0
        final String query = "number = "
                + DatabaseUtils.sqlEscapeString(String.valueOf(taskOrderBean.getTelephoneNum()))
                + " and date > "
                + createTime + " and duration > 0";
        Observable.create(new ObservableOnSubscribe<List<WorkerCallLog>>() {
            @Override
            public void subscribe(ObservableEmitter<List<WorkerCallLog>> e) throws Exception {
                // Emits a single list and never completes.
                e.onNext(TelphoneContactHelper.getInstance().getCallLogListWithQuery(context,
                        query));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<WorkerCallLog>>() {

                    @Override
                    public void onSuccess(List<WorkerCallLog> logs) {
                        // A null result is treated as empty, so flag 1 then counts as no call
                        // made.
                        if (logs == null) {
                            logs = new ArrayList<>();
                        }
                        // Parsed as (flag 1 and no matching calls) or flag 2. Flag 2 always
                        // notifies, flag 1 notifies only when no call lasting longer than zero
                        // seconds has been made since the order was created, and other flags never
                        // notify.
                        if (flag == 1 && logs.isEmpty() || flag == 2) {
                            PushUtils.createLocalNotification(context, PushUtils
                                    .createCallPushBundle(task, flag));
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {

                    }
                });
    }

    /**
     * 设置定时提醒
     */
    private void setRemind(Context context, long delay, PendingIntent operation) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Minutes and seconds are zeroed but milliseconds are kept, so at 10:07:30 a one-hour
        // delay gives about 11:00:00.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        long starttime = calendar.getTimeInMillis() + delay;
        // From API 23, the alarm fires exactly even in Doze; on API 19–22 it uses setExact; older
        // versions use set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, starttime, operation);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, starttime, operation);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, starttime, operation);
        }
    }
}
