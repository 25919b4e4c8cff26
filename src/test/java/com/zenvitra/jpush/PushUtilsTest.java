package com.zenvitra.jpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.zenvitra.entity.Task;
import com.zenvitra.tchengitem.AppTestBase;
import com.zenvitra.tchengitem.ui.MainActivity;
import com.zenvitra.tchengitem.ui.login.LoginActivity;
import com.zenvitra.tchengitem.ui.order.OrderDetailActivity;
import com.zenvitra.util.SharedPreferencesHelper;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;

import static com.zenvitra.remind.PendingReceiverTest.firstTask;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A Umeng push message becomes PushUtils' notification on the channel its type names and a tap
 * routes by type; local notifications (PushUtils.createLocalNotification) are tapped through their
 * PendingIntent broadcast, which MyReceiver routes to the screen the type names.
 */
public class PushUtilsTest extends AppTestBase {

    /** A push message as Umeng delivers it: custom JSON carries the type. */
    private static UMessage push(String custom) throws Exception {
        JSONObject body = new JSONObject().put("title", "同城小时工").put("text", "您有新订单").put("after_open", "go_custom");
        if (custom != null) {
            body.put("custom", custom);
        }
        return new UMessage(new JSONObject().put("msg_id", "m1").put("display_type", "notification").put("body", body));
    }

    /** What AppApplication's message handler makes of the push. */
    private static Notification received(UMessage msg) {
        return PushAgent.getInstance(app()).getMessageHandler().getNotification(app(), msg);
    }

    private static Intent tapped(UMessage msg) {
        PushAgent.getInstance(app()).getNotificationClickHandler().dealWithCustomAction(app(), msg);
        return shadowOf(app()).getNextStartedActivity();
    }

    private static void assertMain(Intent started, int pageIndex, Integer itemIndex) {
        assertNotNull("nothing opened", started);
        assertEquals(new ComponentName(app(), MainActivity.class), started.getComponent());
        assertEquals(pageIndex, started.getIntExtra("pageIndex", -9));
        if (itemIndex != null) {
            assertEquals((int) itemIndex, started.getIntExtra("itemIndex", -9));
        }
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    private static String text(Notification n, String key) {
        return String.valueOf(n.extras.getCharSequence(key));
    }

    @Test
    public void grabPushBecomesANotificationAndItsTapOpensTheGrabTab() throws Exception {
        loginAs(WORKER);
        UMessage msg = push("{\"type\":2}");

        Notification n = received(msg);
        assertEquals(PushUtils.CHANNEL_GRAB, n.getChannelId());
        assertEquals("同城小时工", text(n, Notification.EXTRA_TITLE));
        assertEquals("您有新订单", text(n, Notification.EXTRA_TEXT));
        assertEquals(Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE, n.flags);

        assertMain(tapped(msg), 1, null);
    }

    @Test
    public void pushChannelFollowsTypeAndTheGrabSetting() throws Exception {
        loginAs(WORKER);
        assertEquals(PushUtils.CHANNEL_ORDER, received(push("{\"type\":1}")).getChannelId());
        assertEquals(PushUtils.CHANNEL_DEFAULT, received(push("{\"type\":7}")).getChannelId());
        assertNull(received(push(null)).getChannelId()); // no type: the SDK's own plain notification

        SharedPreferencesHelper settings = new SharedPreferencesHelper();
        settings.put("grab_push_type", PushUtils.CHANNEL_GRAB_ALWAYS);
        Notification always = received(push("{\"type\":2}"));
        assertEquals(PushUtils.CHANNEL_GRAB_ALWAYS, always.getChannelId());
        assertEquals(Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT, always.flags);
        settings.put("grab_push_type", PushUtils.CHANNEL_GRAB_NONE);
        assertEquals(PushUtils.CHANNEL_GRAB_NONE, received(push("{\"type\":2}")).getChannelId());

        // taps: new order -> orders tab's list, anything else -> the same
        assertMain(tapped(push("{\"type\":1}")), 0, 2);
        assertMain(tapped(push("{\"type\":7}")), 0, 2);
    }

    /** A local notification's bundle as PushUtils builds them (title, alert, extras.type). */
    private static Bundle local(int type, String title) {
        PushBean<PushExtraBean> bean = new PushBean<>();
        bean.setTitle(title);
        bean.setAlert(title + "，请查看");
        bean.setExtras(new PushExtraBean(type));
        Bundle bundle = new Bundle();
        bundle.putString("local_notification_extra", new Gson().toJson(bean));
        return bundle;
    }

    @Test
    public void localNotificationsOpenTheScreenTheirTypeNames() throws Exception {
        loginAs(WORKER);
        Task task = firstTask("2");
        PushUtils.createLocalNotification(app(), local(1, "新订单"));
        PushUtils.createLocalNotification(app(), local(2, "可抢订单"));
        PushUtils.createLocalNotification(app(), PushUtils.createSignPushBundle());
        PushUtils.createLocalNotification(app(), PushUtils.createCallPushBundle(task, 1));

        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification[] shown = new Notification[4];
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            String title = text(n, Notification.EXTRA_TITLE);
            int i = Arrays.asList("新订单", "可抢订单", "签到提醒", "温馨提示").indexOf(title);
            shown[i] = n;
        }
        assertEquals(PushUtils.CHANNEL_ORDER, shown[0].getChannelId());
        assertEquals(PushUtils.CHANNEL_GRAB, shown[1].getChannelId());
        assertEquals(PushUtils.CHANNEL_DEFAULT, shown[2].getChannelId());
        assertEquals(PushUtils.CHANNEL_DEFAULT, shown[3].getChannelId());

        // taps, oldest first: each PendingIntent still reaches MyReceiver
        shown[0].contentIntent.send();
        idle();
        assertMain(shadowOf(app()).getNextStartedActivity(), 0, 2);
        shown[1].contentIntent.send();
        idle();
        assertMain(shadowOf(app()).getNextStartedActivity(), 1, null);
        shown[2].contentIntent.send();
        idle();
        assertMain(shadowOf(app()).getNextStartedActivity(), 0, -1);
        shown[3].contentIntent.send();
        idle();
        Intent detail = shadowOf(app()).getNextStartedActivity();
        assertEquals(new ComponentName(app(), OrderDetailActivity.class), detail.getComponent());
        assertEquals(-1, detail.getIntExtra("index", 0));
        assertEquals(task.getId(), ((Task) detail.getSerializableExtra("task")).getId());
    }

    @Test
    public void withoutALoginATapOpensLoginOrNothing() throws Exception {
        PushUtils.createLocalNotification(app(), PushUtils.createSignPushBundle());
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).getAllNotifications().get(0).contentIntent.send();
        idle();
        assertNull(shadowOf(app()).getNextStartedActivity());

        Intent login = tapped(push("{\"type\":2}"));
        assertEquals(new ComponentName(app(), LoginActivity.class), login.getComponent());
    }

    @Test
    public void muteMeansQuietFromFourPmToFiveAm() {
        PushUtils.setMuteMode(app(), true);
        assertArrayEquals(new int[]{16, 0, 5, 0}, PushAgent.getInstance(app()).getNoDisturbMode());
        PushUtils.setMuteMode(app(), false);
        assertArrayEquals(new int[]{0, 0, 0, 0}, PushAgent.getInstance(app()).getNoDisturbMode());
    }
}
