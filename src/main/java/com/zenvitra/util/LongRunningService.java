/*
 * Re-arms an AlarmManager broadcast to AlarmReceiver on each start and, once today's 20:00 has
 * passed, polls the order list to alert the user. onStartCommand picks the next alarm time from
 * getCheckTime and the start counter number. From the second start after 20:00 it also posts
 * message 2, whose handler calls netPost. netPost fetches the first page of status "4" orders and,
 * if any has a finish time, posts message 1. That message plays a sound and opens ActDialog, but
 * only when a login was present at onCreate.
 */
package com.zenvitra.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import androidx.annotation.Nullable;

import com.zenvitra.baselib.bean.ListBean;
import com.zenvitra.baselib.bean.ResponseBean;
import com.zenvitra.baselib.net.RequestBodyBuilder;
import com.zenvitra.baselib.net.base.BaseObserver;
import com.zenvitra.entity.LoginInfo;
import com.zenvitra.entity.PostListInfo;
import com.zenvitra.entity.StatusInfo;
import com.zenvitra.entity.Task;
import com.zenvitra.net.ServiceManager;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.ui.ActDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.RequestBody;

public class LongRunningService extends Service {

    AlarmManager manager;
    PendingIntent pi;
    /**
     * Counts starts since the last reset before 20:00; zero means no poll has run yet in this
     * evening window.
     */
    public int number = 0;
    /**
     * Read once in onCreate, so a later login or logout is not seen until the service is created
     * again.
     */
    LoginInfo loginInfo;
    /**
     * Both messages are handled on the thread that created the service: 1 raises the alert, 2 runs
     * the poll.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (loginInfo != null) {
                        SoundUtils.playSound(R.raw.tishi, getApplicationContext());
                        ActDialog.jumpTo(getApplicationContext());
                    }

                    break;
                case 2:
                    netPost();
                    break;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        Log.w("service==", "ondestroy");
        loginInfo = UserManage.getInstance().getLoginUserInfo();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.w("servicestart==", "zhixng");
        long triggerAtTime;
        long checkTime = getCheckTime();
        // Example: a start at 19:00 resets number and sets the alarm for 20:00 today. A start at
        // 20:30 with number 0 fires the alarm now. Later starts with number 1 or more fire it five
        // minutes ahead.
        if (checkTime > System.currentTimeMillis()) {
            Log.w("time==", "还没到");
            number = 0;
            triggerAtTime = checkTime;
        } else {
            Log.w("time==", "已经到了" + number);
            if (number == 0) {
                triggerAtTime = System.currentTimeMillis();
            } else {
                triggerAtTime = System.currentTimeMillis() + 5 * 60 * 1000;
            }
        }
        // Tested after the reset above, so no poll runs before 20:00 or on the first start after
        // it; the thread only posts message 2, so netPost itself runs on the handler's thread.
        if (number != 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.i("hahha", "run: executed at " + new Date().toString());
                    mHandler.sendEmptyMessage(2);
                }
            }).start();
        }
        manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent i = new Intent(this, AlarmReceiver.class);
        // The same intent and request code 0 give the same PendingIntent each time, so set()
        // replaces any earlier alarm rather than adding another.
        pi = PendingIntent.getBroadcast(this, 0, i, 0);
        manager.set(AlarmManager.RTC_WAKEUP, triggerAtTime, pi);
        number++;
        return super.onStartCommand(intent, flags, startId);
    }

    public long getCheckTime() {
        // Today's date at 20:00:00 local time, with milliseconds kept from now; after 20:00 this
        // time is already past.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 20);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis();
    }

    private void netPost() {
        PostListInfo postListInfo = new PostListInfo();
        postListInfo.setPageNo(1);
        postListInfo.setPageSize("10");
        StatusInfo status = new StatusInfo();
        status.setOrderStatus("4");
        postListInfo.setOrder(status);
        RequestBody body = RequestBodyBuilder.getBuilder().createBody(postListInfo);
        ServiceManager.getApiService()
                .orderListByStatus(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean<ListBean<Task>>>() {
                    @Override
                    public void onSuccess(ResponseBean<ListBean<Task>> response) {
                        if (response.getData() != null) {
                            List<Task> list = response.getData().getList();
                            // One finished order is enough; the break sends at most one alert per
                            // poll.
                            if (list.size() > 0) {

                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getFinishTime() != null) {
                                        mHandler.sendEmptyMessage(1);
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                    }
                });
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }
}
