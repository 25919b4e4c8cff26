/*
 * Push helpers shared by the receiver and the rest of the app. They register the logged-in user's
 * telephone as an alias and city code and ascription as tags with PushAgent, and remove them
 * again. They build notifications and route taps by a PushExtraBean type, where 1 is a new order,
 * 2 is grab-order, 101 is a sign-in reminder and 102 is a contact-customer reminder. Local
 * reminders go from createSignPushBundle or createCallPushBundle, through createLocalNotification
 * and createNotification, to createIntent. The tap broadcasts ACTION_CUSTOM_NOTIFICATION_OPENED
 * with the same bundle for MyReceiver. The static requestCode counter is the only state shared
 * between calls.
 */
package com.zenvitra.jpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenvitra.entity.LoginInfo;
import com.zenvitra.entity.Task;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.ui.MainActivity;
import com.zenvitra.tchengitem.ui.login.LoginActivity;
import com.zenvitra.tchengitem.ui.order.fragment.OrderNewFragment;
import com.zenvitra.util.SharedPreferencesHelper;
import com.zenvitra.util.UserManage;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import utils.LogUtils;
import utils.TimeDataUtils;

public class PushUtils {

    public static final String ACTION_CUSTOM_NOTIFICATION_OPENED = "com.zenvitra.action.CUSTOM_NOTIFICATION_OPENED";

    /**
     * Channel ids are passed to NotificationCompat.Builder and compared with the "grab_push_type"
     * preference to choose flags. Grab-order channels are ALWAYS, NONE and plain GRAB.
     */
    public static final String CHANNEL_DEFAULT = "channel_default1";//默认通知
    public static final String CHANNEL_GRAB_ALWAYS = "channel_grab_always1";
    public static final String CHANNEL_GRAB_NONE = "channel_grab_none1";//静音
    public static final String CHANNEL_GRAB_ALWAYS_OLD = "channel_grab_always";
    public static final String CHANNEL_GRAB = "channel_grab1";
    public static final String CHANNEL_ORDER = "channel_order_new1";

    /**
     * A null info falls back to the logged-in user, and if that is also null nothing is
     * registered. The alias is the telephone under alias type "userName".
     */
    public static void setUTagAndAlias(Context context, LoginInfo info) {
        if (info == null) {
            info = UserManage.getInstance().getLoginUserInfo();
        }
        if (info != null) {
            final String name = info.getTelephone();
            PushAgent mPushAgent = PushAgent.getInstance(context);
            mPushAgent.setAlias(name, "userName", new UTrack.ICallBack() {

                @Override
                public void onMessage(boolean b, String msg) {
                    LogUtils.d("AAAAA", "添加别名：" + msg);
                }
            });
            // The set drops empty values and merges duplicates. If city code and ascription are
            // both "X", one tag is sent. If both are empty, addTags is never called.
            Set<String> tagSet = new HashSet<>();
            if (!TextUtils.isEmpty(info.getCityCode()))
                tagSet.add(info.getCityCode());
            if (!TextUtils.isEmpty(info.getAscription()))
                tagSet.add(info.getAscription());

            String[] tags = new String[tagSet.size()];
            tagSet.toArray(tags);
            if (tagSet.size() > 0) {
                mPushAgent.getTagManager().addTags(new TagManager.TCallBack() {
                    @Override
                    public void onMessage(boolean b, ITagManager.Result result) {
                        LogUtils.d("AAAAA", b + result.msg);
                    }
                }, tags);
            }
        }
    }

    /**
     * The alias is deleted only when a user is logged in, but the current tags are always fetched
     * and removed. Tag removal happens asynchronously inside the getTags callback.
     */
    public static void cleanUTagAndAlias(Context context) {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        LoginInfo loginInfo = UserManage.getInstance().getLoginUserInfo();
        if (loginInfo != null) {
            mPushAgent.deleteAlias(loginInfo.getTelephone(), "userName", new UTrack.ICallBack() {

                @Override
                public void onMessage(boolean b, String msg) {
                    LogUtils.d("AAAAA", "msg:" + msg);
                }
            });
        }
        mPushAgent.getTagManager().getTags(new TagManager.TagListCallBack() {
            @Override
            public void onMessage(boolean b, List<String> list) {
                // Copies the returned list into an array for the varargs removeTags. A null or
                // empty list removes nothing.
                if (list != null && !list.isEmpty()) {
                    String[] tags = new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        tags[i] = list.get(i);
                    }
                    removeTags(context, tags);
                }
            }
        });
    }

    /**
     * Passes the given tags straight to deleteTags and only logs the result.
     */
    public static void removeTags(Context context, String... tags) {
        LogUtils.d("AAAAA", tags);
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.getTagManager().deleteTags(new TagManager.TCallBack() {
            @Override
            public void onMessage(boolean b, ITagManager.Result result) {
                LogUtils.d("AAAAA", "msg:" + result.msg + "error:" + result.errors);
            }
        }, tags);
    }

    /**
     * 创建通知
     *
     * @param context
     */
    public static void createLocalNotification(Context context, Bundle bundle) {
        // The bundle must hold PushBean JSON under "local_notification_extra". Anything else, such
        // as a "task" entry, is only forwarded to the tap intent.
        Gson gson = new Gson();
        String bundleString = bundle.getString("local_notification_extra", "");
        PushBean<PushExtraBean> pushBean = gson.fromJson(bundleString, new TypeToken<PushBean<PushExtraBean>>() {}.getType());

        if (pushBean != null && pushBean.getExtras() != null) {
            // The notification id defaults to the type, so a later type 101 or 102 notification
            // replaces the earlier one with the same id.
            int id = pushBean.getExtras().type;
            Notification notification;
            if (pushBean.getExtras().type == 1) {
                // New-order notifications get a time-based id, the difference between now and
                // TimeDataUtils.getTodayTimeValue() narrowed to int. Orders posted at different
                // milliseconds therefore stack instead of replacing each other.
                id = (int) (System.currentTimeMillis() - TimeDataUtils.getTodayTimeValue());
                notification = createNotification(context, pushBean, bundle, CHANNEL_ORDER);
            } else if (pushBean.getExtras().type == 2) {
                SharedPreferencesHelper helper = new SharedPreferencesHelper();
                // The user's chosen grab channel is stored as a string under "grab_push_type". If
                // none is stored, CHANNEL_GRAB is used.
                String channel = (String) helper.getSharedPreference("grab_push_type", CHANNEL_GRAB);
                notification = createNotification(context, pushBean, bundle, channel);
                if (channel.equals(CHANNEL_GRAB_ALWAYS)) {
                    // Assigning flags replaces every flag the builder set, so FLAG_AUTO_CANCEL is
                    // added again. FLAG_INSISTENT repeats the alert until the notification is
                    // handled. A stored value matching none of the three channels keeps the
                    // builder's flags.
                    notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT;
                } else if (channel.equals(CHANNEL_GRAB_NONE)) {
                    notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
                } else if (channel.equals(CHANNEL_GRAB)) {
                    notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE;
                }
            } else {
                notification = createNotification(context, pushBean, bundle, CHANNEL_DEFAULT);
            }

            if (notification != null) {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(id, notification);
            }
        }

    }

    /**
     * Title and body come from the PushBean, and the tap target is a broadcast carrying the full
     * bundle. The channel must already exist on Android 8 and later for the notification to be
     * shown.
     */
    public static Notification createNotification(Context context, PushBean pushBean, Bundle bundle, String channelId) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setContentTitle(pushBean.getTitle());
        builder.setContentText(pushBean.getAlert());
        builder.setSmallIcon(R.drawable.tc_logo);
        builder.setAutoCancel(true);
        builder.setWhen(System.currentTimeMillis());
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setContentIntent(createIntent(context, bundle));
        return builder.build();
    }

    // a request code of its own per notification: with one shared code, CANCEL_CURRENT voided the taps of earlier ones
    private static int requestCode = (int) System.currentTimeMillis();

    /**
     * Each call takes the next counter value, so consecutive calls get codes n and n+1. The intent
     * has no component, only the action and the copied bundle extras.
     */
    public static PendingIntent createIntent(Context context, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setAction(ACTION_CUSTOM_NOTIFICATION_OPENED);
        return PendingIntent.getBroadcast(context, requestCode++, intent, PendingIntent.FLAG_CANCEL_CURRENT);

    }


    /**
     * cancelAll removes every notification this app has posted, including ones not created here.
     */
    public static void clearAllCusNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    /**
     * The id must be the one passed to notify, such as the type for most notifications or the
     * time-based value for type 1.
     */
    public static void clearCusNotificationById(Context context, int id) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(id);
    }

    /**
     * 创建签到提示推送bundle
     *
     * @return
     */
    public static Bundle createSignPushBundle() {
        // Type 101 makes parseBundle open MainActivity page 0 with itemIndex -1.
        PushBean<PushExtraBean> pushBean = new PushBean<>();
        pushBean.setTitle("签到提醒");
        pushBean.setAlert("请及时签到");
        PushExtraBean extraBean = new PushExtraBean(101);
        pushBean.setExtras(extraBean);
        Gson gson = new Gson();
        String json = gson.toJson(pushBean, PushBean.class);
        Bundle bundle = new Bundle();
        bundle.putString("local_notification_extra", json);
        return bundle;
    }

    /**
     * 创建联系客户提醒推送bundle
     *
     * @return
     */
    public static Bundle createCallPushBundle(Task task, int type) {
        PushBean<PushExtraBean> pushBean = new PushBean<>();
        pushBean.setTitle("温馨提示");
        // The type argument chooses only the alert text: 1 means the customer has not been
        // contacted yet, and any other value means service is about to start. The extras type is
        // always 102.
        if (type == 1)
            pushBean.setAlert("您有订单还未联系过客户");
        else
            pushBean.setAlert("您有订单马上要开始服务了，快联系一下客户吧");
        PushExtraBean extraBean = new PushExtraBean(102);
        pushBean.setExtras(extraBean);
        Gson gson = new Gson();
        String json = gson.toJson(pushBean, PushBean.class);
        Bundle bundle = new Bundle();
        // The Task travels as a Serializable next to the JSON, and parseBundle reads it back for
        // OrderDetailActivity.
        bundle.putSerializable("task", task);
        bundle.putString("local_notification_extra", json);
        return bundle;
    }

    /**
     * 创建新的通知
     *
     * @param context
     * @param msg
     * @return
     */
    public static Notification createNewNotification(Context context, UMessage msg) {
        // Title and text come from the message itself, while msg.custom must be a PushExtraBean
        // JSON. An empty custom string or a null parse result returns null.
        LogUtils.d("push", "收到打开通知：" + msg.title + "===" + msg.text + "===" + msg.custom);
        Notification notification = null;
        if (!TextUtils.isEmpty(msg.custom)) {
            Gson gson = new Gson();
            PushExtraBean pushBean = gson.fromJson(msg.custom, PushExtraBean.class);
            if (pushBean != null) {
                int id = pushBean.type;
                String channel;
                // The type only picks the channel here, with the same rules as
                // createLocalNotification. Type 2 reads the user's grab channel preference.
                if (pushBean.type == 1) {
                    long nowDateValue = System.currentTimeMillis();
                    long todayValue = TimeDataUtils.getTodayTimeValue();
                    id = (int) (nowDateValue - todayValue);
                    channel = CHANNEL_ORDER;
                } else if (pushBean.type == 2) {
                    SharedPreferencesHelper helper = new SharedPreferencesHelper();
                    channel = (String) helper.getSharedPreference("grab_push_type", "channel_grab1");
                } else {
                    channel = CHANNEL_DEFAULT;
                }
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel);
                builder.setContentTitle(msg.title);
                builder.setContentText(msg.text);
                builder.setSmallIcon(R.drawable.tc_logo);
                builder.setAutoCancel(true);
                builder.setWhen(System.currentTimeMillis());
                builder.setPriority(NotificationCompat.PRIORITY_HIGH);
                // Before Android 8, sound and vibration are set on the notification itself. From 8
                // on, the channel decides them. The pattern waits 100 ms, vibrates 200 ms, pauses
                // 300 ms and vibrates 200 ms.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
                    if (channel.equals(CHANNEL_GRAB_ALWAYS)) {
                        long[] pattern = new long[]{100, 200, 300, 200};
                        builder.setVibrate(pattern);
                        builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.call_media));
                    } else if (channel.equals(CHANNEL_GRAB_NONE)) {
                        builder.setVibrate(null);
                        builder.setSound(null);
                        builder.setLights(0, 0, 0);
                    } else if (channel.equals(CHANNEL_GRAB)) {
                        long[] pattern = new long[]{100, 200, 300, 200};
                        builder.setVibrate(pattern);
                        builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.call_media));
                    }
                }

                notification = builder.build();
                // Set after build because assigning flags overwrites the builder's flags, which is
                // why FLAG_AUTO_CANCEL is repeated.
                if (channel.equals(CHANNEL_GRAB_ALWAYS)) {
                    notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT;
                } else if (channel.equals(CHANNEL_GRAB_NONE)) {
                    notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
                } else if (channel.equals(CHANNEL_GRAB)) {
                    notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE;
                }
            }
        }
        return notification;
    }

    /**
     * Without a logged-in user that has a telephone, the login screen opens instead. A null
     * msg.custom gives a null bean, which jump still handles.
     */
    public static void parseMsg(Context context, UMessage msg) {
        LoginInfo info = UserManage.getInstance().getLoginUserInfo();
        if (info != null && !TextUtils.isEmpty(info.getTelephone())) {
            LogUtils.d("push", "点击打开通知title：" + msg.title + "===" + msg.text);
            Gson gson = new Gson();
            PushExtraBean pushBean = gson.fromJson(msg.custom, PushExtraBean.class);
            jump(context, pushBean);
        } else {
            LoginActivity.jumpLogin(context);
        }
    }

    /**
     * 跳转页面
     *
     * @param context
     * @param pushBean
     */
    public static void jump(Context context, PushExtraBean pushBean) {
        // A null bean, type 1 and any unknown type all open page 0 on the unordered tab. Only type
        // 2 opens page 1, and it sets no itemIndex.
        if (pushBean == null) {
            Intent clickIntent = new Intent(context, MainActivity.class);
            clickIntent.putExtra("flag", "1");
            clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            clickIntent.putExtra("pageIndex", 0);
            clickIntent.putExtra("itemIndex", OrderNewFragment.ORDER_STATUS_UNORDER);
            context.startActivity(clickIntent);
        } else {
            int type = pushBean.type;
            if (type == 1) {//新订单
                Intent clickIntent = new Intent(context, MainActivity.class);
                clickIntent.putExtra("flag", "1");
                clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                clickIntent.putExtra("pageIndex", 0);
                clickIntent.putExtra("itemIndex", OrderNewFragment.ORDER_STATUS_UNORDER);
                context.startActivity(clickIntent);
            } else if (type == 2) {//列表新订单抢单
                Intent clickIntent = new Intent(context, MainActivity.class);
                clickIntent.putExtra("flag", "1");
                clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                clickIntent.putExtra("pageIndex", 1);
                context.startActivity(clickIntent);
            } else {
                //其他通知
                Intent clickIntent = new Intent(context, MainActivity.class);
                clickIntent.putExtra("flag", "1");
                clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                clickIntent.putExtra("pageIndex", 0);
                clickIntent.putExtra("itemIndex", OrderNewFragment.ORDER_STATUS_UNORDER);
                context.startActivity(clickIntent);
            }
        }
    }

    /**
     * 设置免打扰模式，16：00-5：00免打扰
     *
     * @param mute
     */
    public static void setMuteMode(Context context, boolean mute) {
        // With mute on, PushAgent gets a quiet window from 16:00 to 05:00. With mute off, start
        // and end are both set to 00:00.
        if (mute) {
            PushAgent.getInstance(context).setNoDisturbMode(16, 0, 5, 0);
        } else {
            PushAgent.getInstance(context).setNoDisturbMode(0, 0, 0, 0);
        }
    }
}
