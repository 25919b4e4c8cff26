package com.zenvitra.remind;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;

import com.google.gson.JsonObject;
import com.zenvitra.baselib.net.RequestBodyBuilder;
import com.zenvitra.entity.LoginInfo;
import com.zenvitra.entity.PostListInfo;
import com.zenvitra.entity.StatusInfo;
import com.zenvitra.entity.Task;
import com.zenvitra.jpush.PushUtils;
import com.zenvitra.net.ServiceManager;
import com.zenvitra.remind.service.TimingTaskService;
import com.zenvitra.tchengitem.AppTestBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.LocalDate;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * TimingTaskService arms the sign-in alarm, PendingReceiver does each sign hour's part when it
 * fires, and a call-reminder alarm checks the call log before it reminds.
 * The wall clock is set by moving the default time zone (the app reads Calendar.getInstance()),
 * the server's clock to the same time of the seed's day.
 */
public class PendingReceiverTest extends AppTestBase {

    private static final String SIGN_ACTION = "com.zenvitra.tchengitem.RECEIVE_SIGN_NOTIFICATION";
    private static final String CALL_ACTION = "com.zenvitra.tchengitem.CALL_REMIND_ACTION";

    private TimeZone savedZone;
    private LocalDate seedDay;

    @Before
    public void keepZone() {
        savedZone = TimeZone.getDefault();
        seedDay = LocalDate.now();
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(savedZone);
    }

    /**
     * Makes the local time hh:mm now (the seconds run on) by choosing the default time zone, and sets
     * the server's clock to that time of seedDay. Returns nothing; the app's Calendar sees the new time.
     */
    public static void setLocalTime(StubServer server, LocalDate seedDay, int hour, int minute) {
        long utcMinutes = (System.currentTimeMillis() / 60000) % 1440;
        long offset = ((hour * 60 + minute - utcMinutes) % 1440 + 1440) % 1440;
        if (offset >= 720) {
            offset -= 1440;
        }
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%s%02d:%02d",
                offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
        server.state().setClock(String.format(Locale.US, "%s %02d:%02d:00", seedDay, hour, minute));
    }

    private void at(int hour, int minute) {
        setLocalTime(server, seedDay, hour, minute);
    }

    /** Local today (plus days) at hour:00 in ms. */
    private static long todayAt(int days, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static void assertAlarmAt(long expected, ScheduledAlarm alarm) {
        assertNotNull("no alarm armed", alarm);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // the app re-arms relative to now, and the local time is set by zone (whole minutes): minutes apart, not hours
        assertEquals(expected, alarm.getTriggerAtMs(), 5 * 60 * 1000);
    }

    private static String text(Notification n, String key) {
        return String.valueOf(n.extras.getCharSequence(key));
    }

    /** The sign alarm going off now: the broadcast TimingTaskService's PendingIntent sends. */
    private static ScheduledAlarm signAlarmGoesOff() {
        app().sendBroadcast(new Intent(SIGN_ACTION));
        idle();
        return alarms().getNextScheduledAlarm();
    }

    @Test
    public void serviceArmsTenOClockAndTheAlarmPostsTheSignReminder() throws Exception {
        loginAs(WORKER);
        at(9, 30);
        Robolectric.buildService(TimingTaskService.class).create(); // MainActivity.initData starts it
        ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertAlarmAt(todayAt(0, 10), alarm);

        at(10, 0);
        alarm.operation.send();
        idle();

        Notification n = notifications().getNotification(TimingTaskService.REQUEST_CODE);
        assertNotNull("no sign reminder", n);
        assertEquals("签到提醒", text(n, Notification.EXTRA_TITLE));
        assertEquals("请及时签到", text(n, Notification.EXTRA_TEXT));
        assertEquals(PushUtils.CHANNEL_DEFAULT, n.getChannelId());
        assertAlarmAt(todayAt(0, 11), alarms().getNextScheduledAlarm());
    }

    @Test
    public void serviceArmsTheNextSignHour() {
        int[][] hourThenAlarm = {{8, 0, 10}, {10, 0, 11}, {12, 0, 15}, {15, 0, 16}, {16, 1, 10}, {22, 1, 10}};
        for (int[] c : hourThenAlarm) {
            at(c[0], 30);
            Robolectric.buildService(TimingTaskService.class).create();
            assertAlarmAt(todayAt(c[1], c[2]), alarms().getNextScheduledAlarm());
        }
    }

    @Test
    public void eachSignHourDoesItsPart() {
        LoginInfo me = loginAs(WORKER);
        at(10, 0);
        JsonObject place = new JsonObject();
        place.addProperty("address", "北京市朝阳区建国路88号");
        place.addProperty("signLon", 116.4605);
        place.addProperty("signLat", 39.9087);
        server.state().call("leaveSignIn", me.getToken(), place);

        // 10:00, already signed in today: the server answers 201, no reminder; next alarm 11:00
        assertAlarmAt(todayAt(0, 11), signAlarmGoesOff());
        assertNull(notifications().getNotification(TimingTaskService.REQUEST_CODE));

        // 15:00: the reminder without asking the server; next 16:00
        at(15, 0);
        assertAlarmAt(todayAt(0, 16), signAlarmGoesOff());
        assertNotNull(notifications().getNotification(TimingTaskService.REQUEST_CODE));

        // 16:00: the reminder is taken away; next tomorrow 10:00
        at(16, 0);
        assertAlarmAt(todayAt(1, 10), signAlarmGoesOff());
        assertNull(notifications().getNotification(TimingTaskService.REQUEST_CODE));

        // 11:00 likewise takes the morning reminder away; next 15:00
        PushUtils.createLocalNotification(app(), PushUtils.createSignPushBundle());
        at(11, 0);
        assertAlarmAt(todayAt(0, 15), signAlarmGoesOff());
        assertNull(notifications().getNotification(TimingTaskService.REQUEST_CODE));

        // a sign alarm at another hour does nothing
        at(13, 0);
        assertNull(signAlarmGoesOff());
    }

    /** A worker's first task of the given status, as the orders list shows it. */
    public static Task firstTask(String status) {
        PostListInfo query = new PostListInfo();
        query.setPageNo(1);
        query.setPageSize("10");
        StatusInfo order = new StatusInfo();
        order.setOrderStatus(status);
        query.setOrder(order);
        return ServiceManager.getApiService()
                .orderListByStatus(RequestBodyBuilder.getBuilder().createBody(query))
                .blockingFirst().getData().getList().get(0);
    }

    /** The call-reminder alarm OrderListFragment.addCallRemind1/2 arms, going off. */
    private static void callAlarmGoesOff(Task task, int flag) throws Exception {
        Intent intent = new Intent();
        intent.setAction(CALL_ACTION);
        Bundle bundle = new Bundle();
        bundle.putSerializable("task", task);
        bundle.putInt("flag", flag);
        intent.putExtra("data", bundle);
        PendingIntent.getBroadcast(app(), flag, intent, PendingIntent.FLAG_UPDATE_CURRENT).send();
        idle();
    }

    @Test
    public void callReminderWhenTheCustomerWasNotCalled() throws Exception {
        loginAs(WORKER);
        Task task = firstTask("2");

        callAlarmGoesOff(task, 1);

        Notification n = notifications().getNotification(102);
        assertNotNull("no call reminder", n);
        assertEquals("温馨提示", text(n, Notification.EXTRA_TITLE));
        assertEquals("您有订单还未联系过客户", text(n, Notification.EXTRA_TEXT));
        assertEquals(PushUtils.CHANNEL_DEFAULT, n.getChannelId());
    }

    @Test
    public void aCallSinceTheOrderSilencesOnlyTheFirstReminder() throws Exception {
        loginAs(WORKER);
        Task task = firstTask("2");
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        CallLogProvider.row = new Object[]{task.getOrder().getTelephoneNum(), System.currentTimeMillis(), 95};

        callAlarmGoesOff(task, 1);
        assertNull(notifications().getNotification(102));
        String selection = CallLogProvider.selection;
        assertTrue(selection, selection.contains("'" + task.getOrder().getTelephoneNum() + "'")
                && selection.contains("duration > 0"));

        callAlarmGoesOff(task, 2);
        Notification n = notifications().getNotification(102);
        assertNotNull("no before-service reminder", n);
        assertEquals("您有订单马上要开始服务了，快联系一下客户吧", text(n, Notification.EXTRA_TEXT));
    }

    /** The phone's call log: one row (number, date, duration) for any query; keeps the selection. */
    public static class CallLogProvider extends ContentProvider {
        static Object[] row;
        static String selection;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String sel, String[] args, String sort) {
            selection = sel;
            MatrixCursor cursor = new MatrixCursor(new String[]{CallLog.Calls.NUMBER, CallLog.Calls.DATE,
                    CallLog.Calls.DURATION});
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String sel, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String sel, String[] args) {
            return 0;
        }
    }
}
