package com.zenvitra.util;

import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.zenvitra.entity.LoginInfo;
import com.zenvitra.tchengitem.AppTestBase;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.ui.ActDialog;
import com.zenvitra.tchengitem.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowSoundPool;

import java.time.LocalDate;
import java.util.Calendar;
import java.util.TimeZone;

import static com.zenvitra.remind.PendingReceiverTest.setLocalTime;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The evening nag. The orders tab starts LongRunningService; its alarm goes to AlarmReceiver,
 * which starts the service again; from 20:00 on it asks for status-4 orders and, when one is finished
 * without feedback, plays the prompt and opens ActDialog. Local time is set by the default time zone.
 */
public class LongRunningServiceTest extends AppTestBase {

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

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
    }

    private static long todayAt(int hour) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Started as OrderListFragment.openFeedBackService starts it. */
    private static ServiceController<LongRunningService> startedByTheOrdersTab() {
        return Robolectric.buildService(LongRunningService.class,
                new Intent(app(), LongRunningService.class)).create().startCommand(0, 1);
    }

    /** The armed alarm goes off: AlarmReceiver starts the service, which gets the start. */
    private static void alarmGoesOff(ServiceController<LongRunningService> service, int startId) throws Exception {
        ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        alarm.operation.send();
        idle();
        Intent restart = shadowOf(app()).getNextStartedService();
        assertNotNull("AlarmReceiver did not start the service", restart);
        assertEquals(new ComponentName(app(), LongRunningService.class), restart.getComponent());
        service.withIntent(restart).startCommand(0, startId);
    }

    /** Task 105 (status 4) finished at 19:00 but without payment feedback. */
    private void finishWithoutFeedback(LoginInfo me) {
        JsonObject body = new JsonObject();
        body.addProperty("id", "105");
        body.addProperty("finishTime", seedDay + " 19:00:00");
        server.state().call("updateTask", me.getToken(), body);
    }

    @Test
    public void eveningAlarmOpensTheFeedbackReminder() throws Exception {
        LoginInfo me = loginAs(WORKER);
        finishWithoutFeedback(me);
        setLocalTime(server, seedDay, 15, 30);
        ServiceController<LongRunningService> service = startedByTheOrdersTab();
        ScheduledAlarm evening = alarms().peekNextScheduledAlarm();
        assertEquals(todayAt(20), evening.getTriggerAtMs(), 1000);
        assertNull(shadowOf(app()).getNextStartedActivity());

        setLocalTime(server, seedDay, 20, 0);
        alarmGoesOff(service, 2);
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);

        Intent dialog = shadowOf(app()).getNextStartedActivity();
        assertEquals(new ComponentName(app(), ActDialog.class), dialog.getComponent());
        ShadowSoundPool sound = shadowOf(SoundUtils.soundPool);
        sound.notifyResourceLoaded(R.raw.tishi, true);
        assertTrue(sound.wasResourcePlayed(R.raw.tishi));
        assertEquals(System.currentTimeMillis() + 5 * 60 * 1000, alarms().getNextScheduledAlarm().getTriggerAtMs(), 5000);

        ActDialog reminder = start(ActDialog.class, dialog); // "去反馈": the orders tab on its feedback list
        click(reminder, R.id.btn_ok);
        Intent orders = shadowOf(reminder).getNextStartedActivity();
        assertEquals(new ComponentName(app(), MainActivity.class), orders.getComponent());
        assertEquals(0, orders.getIntExtra("pageIndex", -1));
        assertEquals(4, orders.getIntExtra("itemIndex", -1));
        assertTrue(ActDialog.isfeedback);
        ActDialog.isfeedback = false;
        assertTrue(reminder.isFinishing());
    }

    @Test
    public void afterEightFirstStartArmsAtOnceAndNoFinishedOrderMeansNoReminder() throws Exception {
        loginAs(WORKER);
        SoundUtils.soundPool = null;
        setLocalTime(server, seedDay, 21, 10);
        ServiceController<LongRunningService> service = startedByTheOrdersTab();
        assertEquals(System.currentTimeMillis(), alarms().peekNextScheduledAlarm().getTriggerAtMs(), 5000);

        alarmGoesOff(service, 2); // status-4 task 105 has no finishTime
        for (int i = 0; i < 25; i++) {
            idle();
            Thread.sleep(20);
        }
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertNull(SoundUtils.soundPool);
    }
}
