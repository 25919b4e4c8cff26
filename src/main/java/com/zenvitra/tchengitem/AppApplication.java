package com.zenvitra.tchengitem;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.zenvitra.jpush.PushUtils;
import com.zenvitra.tchengitem.widget.loading.Gloading;
import com.zenvitra.tchengitem.widget.loading.GlobalAdapter;

/**
 * The app process: keeps the instance for getInstance(), creates the notification channels
 * PushUtils posts to, sets the default loading adapter, and starts the push and WeChat SDKs.
 */
public class AppApplication extends Application {
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    private static AppApplication instance;

    /** Set while a joke is being shared to WeChat (JokeActivity), so the share result can be told apart. */
    public static boolean isShareJoke = false;

    public static AppApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        createNotificationChannels();
        Gloading.initDefault(new GlobalAdapter());
        initPush();
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
            api.registerApp(WX_APP_ID);
        } catch (Exception e) {
            // no WeChat on this device: sharing / login answer "not installed" later
            e.printStackTrace();
        }
    }

    /** Umeng push: a received message becomes PushUtils' notification; a tap is routed by PushUtils.parseMsg. */
    private void initPush() {
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public Notification getNotification(Context context, UMessage msg) {
                Notification notification = PushUtils.createNewNotification(context, msg);
                return notification != null ? notification : super.getNotification(context, msg);
            }
        });
        pushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                PushUtils.parseMsg(context, msg);
            }
        });
    }

    /** The channels PushUtils names (Android 8+): default, orders, and the three grab sound modes. */
    private void createNotificationChannels() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Uri sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.call_media);
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        long[] pattern = new long[]{100, 200, 300, 200};

        manager.createNotificationChannel(new NotificationChannel(PushUtils.CHANNEL_DEFAULT, "默认通知",
                NotificationManager.IMPORTANCE_DEFAULT));

        NotificationChannel order = new NotificationChannel(PushUtils.CHANNEL_ORDER, "新订单通知",
                NotificationManager.IMPORTANCE_HIGH);
        manager.createNotificationChannel(order);

        NotificationChannel grab = new NotificationChannel(PushUtils.CHANNEL_GRAB, "抢单通知(提示一次)",
                NotificationManager.IMPORTANCE_HIGH);
        grab.setSound(sound, attributes);
        grab.enableVibration(true);
        grab.setVibrationPattern(pattern);
        manager.createNotificationChannel(grab);

        NotificationChannel grabAlways = new NotificationChannel(PushUtils.CHANNEL_GRAB_ALWAYS, "抢单通知(持续提示)",
                NotificationManager.IMPORTANCE_HIGH);
        grabAlways.setSound(sound, attributes);
        grabAlways.enableVibration(true);
        grabAlways.setVibrationPattern(pattern);
        manager.createNotificationChannel(grabAlways);

        NotificationChannel grabNone = new NotificationChannel(PushUtils.CHANNEL_GRAB_NONE, "抢单通知(静音)",
                NotificationManager.IMPORTANCE_LOW);
        grabNone.setSound(null, null);
        grabNone.enableVibration(false);
        manager.createNotificationChannel(grabNone);
    }
}
