/*
 * Handles taps on the app's local push notifications and opens the matching screen. onReceive acts
 * only on the ACTION_CUSTOM_NOTIFICATION_OPENED broadcast, which PushUtils.createIntent sets on
 * each notification. It acts only while a user with a non-empty name is logged in. parseBundle
 * reads a PushBean JSON from the "local_notification_extra" string extra and switches on its
 * extras type to choose MainActivity's page or OrderDetailActivity. onReceiveCustomMsg feeds the
 * same parser directly when the app is alive, and otherwise posts a local notification whose tap
 * comes back through onReceive.
 */
package com.zenvitra.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenvitra.entity.LoginInfo;
import com.zenvitra.entity.Task;
import com.zenvitra.tchengitem.ui.MainActivity;
import com.zenvitra.tchengitem.ui.order.OrderDetailActivity;
import com.zenvitra.tchengitem.ui.order.fragment.OrderNewFragment;
import com.zenvitra.util.SharedPreferencesHelper;
import com.zenvitra.util.UserManage;

import java.util.Calendar;

import utils.AppUtils;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";
    private Handler mHandler = new Handler();

    /**
     * Both guards must pass before anything happens: a non-null LoginInfo and a non-empty name.
     * Otherwise a tap on the notification is dropped without any navigation. isClick is passed as
     * true so type 2 also navigates.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        LoginInfo info = UserManage.getInstance().getLoginUserInfo();
        if (info != null) {
            Bundle bundle = intent.getExtras();
            if (PushUtils.ACTION_CUSTOM_NOTIFICATION_OPENED.equals(intent.getAction())) {
                if (!TextUtils.isEmpty(info.getName()))
                    parseBundle(context, bundle, true);
            } else {
                Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        }
    }

    /**
     * 收到自定义消息
     *
     * @param context
     * @param bundle
     */
    private void onReceiveCustomMsg(Context context, Bundle bundle) {
        // Reads the "isNoDisturbing" flag from the "config" preferences, defaulting to false, and
        // uses the local hour to decide whether to drop the message.
        SharedPreferencesHelper helper = new SharedPreferencesHelper("config");
        boolean isNoDisturbing = helper.getSPBoolean("isNoDisturbing", false);
        Calendar calendar = Calendar.getInstance();
        // The quiet window covers whole hours 23 through 5. For example, 05:30 gives hour 5 and is
        // suppressed, while 06:00 gives hour 6 and is delivered.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        /*
         * 免打扰模式下如果时间为晚上23点到凌晨5点，不发通知栏消息
         */
        if (isNoDisturbing && (hour >= 23 || hour <= 5)) {
            Log.d(TAG, "免打扰时间");
        } else if (!TextUtils.isEmpty(UserManage.getInstance().getLoginUserInfo().getName())) {
            // When isAppAlive returns 1, the screen is opened at once with isClick false, so type
            // 2 messages open nothing. Any other value posts a notification instead.
            if (AppUtils.isAppAlive(context) == 1) {
                parseBundle(context, bundle, false);
            } else {
                //创建一个自己的notification广播跳转应用
                PushUtils.createLocalNotification(context, bundle);
            }
        }
    }

    /**
     * 解析推送的bundle
     *
     * @param context
     * @param bundle
     */
    private static void parseBundle(Context context, Bundle bundle, boolean isClick) {
        // The key and JSON shape match the bundles built by PushUtils.createSignPushBundle and
        // createCallPushBundle. Malformed JSON makes Gson throw.
        String extras = bundle.getString("local_notification_extra", "");
        Gson gson = new Gson();
        PushBean<PushExtraBean> pushBean = gson.fromJson(extras, new TypeToken<PushBean<PushExtraBean>>() {}.getType());
        // A null result or missing extras object means no screen is started.
        if (pushBean != null && pushBean.getExtras() != null) {
            int type = pushBean.getExtras().type;
            // Types 1, 101 and 102 start an activity even when isClick is false. The whole bundle
            // is forwarded so MainActivity receives the same extras.
            if (type == 1) {//新订单
                Intent clickIntent = new Intent(context, MainActivity.class);
                clickIntent.putExtras(bundle);
                clickIntent.putExtra("flag", "1");
                clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                clickIntent.putExtra("pageIndex", 0);
                clickIntent.putExtra("itemIndex", OrderNewFragment.ORDER_STATUS_UNORDER);
                context.startActivity(clickIntent);
            } else if (type == 2) {//列表新订单抢单
                // Grab-order messages open page 1 only after a real tap.
                if (isClick) {
                    Intent clickIntent = new Intent(context, MainActivity.class);
                    clickIntent.putExtras(bundle);
                    clickIntent.putExtra("flag", "1");
                    clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    clickIntent.putExtra("pageIndex", 1);
                    context.startActivity(clickIntent);
                }
            } else if (type == 101) {
                // Opens page 0 with itemIndex -1 instead of the unordered tab used for type 1.
                Intent clickIntent = new Intent(context, MainActivity.class);
                clickIntent.putExtras(bundle);
                clickIntent.putExtra("flag", "1");
                clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                clickIntent.putExtra("pageIndex", 0);
                clickIntent.putExtra("itemIndex", -1);
                context.startActivity(clickIntent);
            } else if (type == 102) {
                Intent clickIntent = new Intent(context, OrderDetailActivity.class);
                // Reads the Task that createCallPushBundle stored as a Serializable under "task".
                Task task = (Task) bundle.getSerializable("task");
                clickIntent.putExtra("task", task);
                clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                clickIntent.putExtra("index",-1);
                context.startActivity(clickIntent);
            }
        }

    }

}
