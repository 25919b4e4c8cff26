package com.zenvitra.tchengitem.ui.order.fragment;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.CallLog;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zenvitra.data.MapManager;
import com.zenvitra.tchengitem.AppTestBase;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.ui.MainActivity;
import com.zenvitra.tchengitem.ui.order.QianDaoActivity;
import com.zenvitra.util.CalendarReminderUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

import static com.zenvitra.tchengitem.ui.order.OrdersKit.calendarEvents;
import static com.zenvitra.tchengitem.ui.order.OrdersKit.fragment;
import static com.zenvitra.tchengitem.ui.order.OrdersKit.locateAt;
import static com.zenvitra.tchengitem.ui.order.OrdersKit.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The worker's orders by status (OrderListFragment pages of the orders tab) and the rules they rest on. */
public class OrderListFragmentTest extends AppTestBase {

    private MainActivity main;

    private MainActivity startMain() {
        loginAs(WORKER);
        grantAll();
        main = start(MainActivity.class);
        return main;
    }

    private OrderListFragment page(int status) {
        return fragment(main.getSupportFragmentManager(), OrderListFragment.class, "defStatus", status);
    }

    private static int status(JsonObject task) {
        return task.get("_status").getAsInt();
    }

    @Test
    public void acceptingAnAssignedOrderSchedulesCallRemindersAndOffersTheCall() throws Exception {
        locateAt(39.908, 116.462);
        startMain();
        OrderListFragment unorder = page(2);
        List<String> shown = visibleTexts(unorder.getView());
        assertTrue(shown.contains("地点：北京市东城区东单北大街20号"));     // task 101, first by start time
        assertTrue(shown.contains("地点：北京市朝阳区朝阳门外大街6号"));   // task 102

        withText(unorder.getView(), "接受").performClick();
        idle();
        assertEquals(3, status(server.state().task("101")));
        // two reminders: one hour from now, and one hour before the start (more than 2 h away)
        List<ShadowAlarmManager.ScheduledAlarm> alarms =
                shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        assertEquals(2, alarms.size());
        long begin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .parse(server.state().order("2401030001").get("beginTime").getAsString()).getTime();
        long now = System.currentTimeMillis();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            Intent fired = shadowOf(alarm.operation).getSavedIntent();
            assertEquals("com.zenvitra.tchengitem.CALL_REMIND_ACTION", fired.getAction());
            int flag = fired.getBundleExtra("data").getInt("flag");
            long at = alarm.getTriggerAtMs();
            if (flag == 1) {
                assertTrue(Math.abs(at - (now + 3600_000L)) < 60_000L);
            } else {
                assertEquals(2, flag);
                assertEquals(begin - 3600_000L, at);
            }
        }
        // the orders tab moves to 未签到 and offers to ring the customer
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(visibleTexts(page(3).getView()).contains("地点：北京市东城区东单北大街20号"));
        DialogFragment take = (DialogFragment) fragment(main.getSupportFragmentManager(), OrderNewFragment.class, null, 0)
                .getChildFragmentManager().findFragmentByTag("dialog_take");
        take.getView().findViewById(R.id.btn_call).performClick();
        idle();
        Intent dial = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13911110001", dial.getDataString());
    }

    @Test
    public void aFutureOrderOfTheListGoesIntoTheCalendarOnceWithItsReminder() throws Exception {
        startMain();
        long begin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .parse(server.state().order("2401030001").get("beginTime").getAsString()).getTime();
        Cursor event = calendarEvents("2401030001");   // task 101, 未接单
        assertTrue(event.moveToFirst());
        assertEquals("服务订单：日常保洁", event.getString(1));
        assertEquals(begin, event.getLong(2));
        Cursor reminder = app().getContentResolver().query(CalendarContract.Reminders.CONTENT_URI,
                new String[]{CalendarContract.Reminders.MINUTES}, CalendarContract.Reminders.EVENT_ID + " = ?",
                new String[]{event.getString(0)}, null);
        assertEquals(1, reminder.getCount());
        assertTrue(reminder.moveToFirst());
        assertEquals(CalendarReminderUtils.REMIND_MINUTES, reminder.getInt(0));
        page(2).refreshData();
        idle();
        assertEquals(1, calendarEvents("2401030001").getCount());
    }

    @Test
    public void setOutThenSignInIsOfferedOnlyWithin2KmOfTheOrder() {
        locateAt(39.9085, 116.4625);   // beside order 2401030003 (task 103), 1.7 km from 2401030004 (task 104)
        startMain();
        OrderListFragment unsign = page(3);
        withText(unsign.getView(), "出发").performClick();   // task 103 has not set out yet
        idle();
        assertEquals(1, server.state().task("103").get("isSetOut").getAsInt());
        assertTrue(MapManager.getInstance().isEnableUploadLocation());
        assertFalse(visibleTexts(unsign.getView()).contains("出发"));

        withText(unsign.getView(), "签到").performClick();
        idle();
        Intent signIn = shadowOf(app()).getNextStartedActivity();
        assertEquals(QianDaoActivity.class.getName(), signIn.getComponent().getClassName());
        assertEquals("103", signIn.getStringExtra("id"));
        assertEquals("2401030003", signIn.getStringExtra("orderNum"));
        assertEquals(39.9085, signIn.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(116.4625, signIn.getDoubleExtra("longitude", 0), 1e-9);
    }

    @Test
    public void fartherThan2KmTheSignInIsRefused() {
        locateAt(39.9834, 116.3162);   // Haidian, about 15 km away
        startMain();
        withText(page(3).getView(), "签到").performClick();   // task 104 has set out
        idle();
        assertEquals("未到达指定地点，请到达后再签到", lastToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void callsFoundInTheCallLogAreReportedAndUncalledOrdersMarked() {
        RoboCursor calls = new RoboCursor();
        calls.setColumnNames(Arrays.asList(CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.DURATION));
        calls.setResults(new Object[][]{{"13911110003", System.currentTimeMillis() - 60_000, 95}});
        shadowOf(app().getContentResolver()).setCursor(CallLog.Calls.CONTENT_URI, calls);
        startMain();
        assertEquals(1, server.state().task("103").get("isCalled").getAsInt());
        assertFalse(server.state().task("104").has("isCalled") && server.state().task("104").get("isCalled").getAsInt() > 0);
        // "未联系" marks task 104 only (the second row)
        List<String> shown = visibleTexts(page(3).getView());
        assertEquals(1, shown.stream().filter("未联系"::equals).count());
        assertTrue(shown.indexOf("未联系") > shown.indexOf("地点：北京市朝阳区建国路93号"));
    }

    private static JsonObject json(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.add((String) pairs[i], new com.google.gson.Gson().toJsonTree(pairs[i + 1]));
        }
        return o;
    }

    @Test
    public void moreCompletedOrdersLoadPageByPageWhileTheServerHasANextPage() {
        String token = server.state().issueToken(WORKER);
        int orders = server.state().orders().size();
        // nine more completed orders (entered, grabbed, accepted, finished): 11 in the 已完成 list
        for (int i = 0; i < 9; i++) {
            server.state().call("placeOrder", token, json("telephoneNum", "1390000000" + i, "address", "北京市测试路" + i + "号",
                    "orderType", 1, "beginTime", "2030-01-0" + (i + 1) + " 09:00:00", "latitude", 39.91, "longitude", 116.41));
            String orderNum = server.state().orders().get(orders + i).get("orderNum").getAsString();
            assertEquals(200, server.state().grabAs(WORKER, orderNum));
            for (String to : new String[]{"3", "5"}) {
                server.state().call("updateTask", token, json("order", json("orderNum", orderNum, "orderStatus", to)));
            }
        }
        startMain();
        OrderListFragment complete = page(5);
        PullToRefreshScrollView list = complete.getView().findViewById(R.id.ptrsc);
        assertEquals(10, rows(complete));
        list.pullUpToRefresh();
        idle();
        assertEquals(11, rows(complete));
        list.pullUpToRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("没有更多订单了", lastToast());
        assertEquals(11, rows(complete));
        list.pullDownToRefresh();
        idle();
        assertEquals(10, rows(complete));
    }

    private static int rows(OrderListFragment fragment) {
        return ((android.widget.ListView) fragment.getView().findViewById(R.id.lv_order)).getAdapter().getCount();
    }

    @Test
    public void aRowReusedForAnOrderWithoutRemarksShowsNoTimeRequirement() {
        server.state().order("2401030002").add("dynamicRemarkJSONArray", new JsonArray());   // task 102: no remarks
        server.state().order("2401030002").remove("paymentDate");   // and no payment date
        startMain();
        OrderListFragment unorder = page(2);
        withText(unorder.getView(), "接受").performClick();   // task 101, the first row, shows 时间要求
        idle();
        click(main, R.id.weijiedanll);   // back to 未接单: the list reloads into the rows it has
        ListView list = unorder.getView().findViewById(R.id.lv_order);
        assertEquals(1, list.getChildCount());
        assertTrue(visibleTexts(list.getChildAt(0)).contains("地点：北京市朝阳区朝阳门外大街6号"));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.ll_time_remark).getVisibility());
        assertTrue(visibleTexts(list.getChildAt(0)).contains("打款日期："));
    }

    @Test
    public void answersArrivingAfterTheTabIsGoneAreDropped() {
        locateAt(39.9085, 116.4625);
        loginAs(WORKER);
        grantAll();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        main = controller.get();
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);   // what a callback throws would stop the app
        withText(page(2).getView(), "接受").performClick();   // task 101; the answer waits for the main thread
        withText(page(3).getView(), "出发").performClick();   // task 103
        controller.pause().stop().destroy();   // the worker leaves before the answers are handled
        idle();
        assertTrue(crashes.toString(), crashes.isEmpty());
        assertEquals(3, status(server.state().task("101")));
        assertEquals(1, server.state().task("103").get("isSetOut").getAsInt());
    }
}
