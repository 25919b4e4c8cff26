package com.zenvitra.tchengitem.ui.my.activity;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.appcompat.widget.SwitchCompat;

import com.google.gson.JsonObject;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.ui.my.MyTestBase;
import com.zenvitra.util.SharedPreferencesHelper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Notification settings - the grab sound kept on the phone, do-not-disturb sent to the server. */
public class NotificationSettingActivityTest extends MyTestBase {

    private NotificationSettingActivity open() {
        return start(NotificationSettingActivity.class, new Intent(app(), NotificationSettingActivity.class));
    }

    @Test
    public void soundIsKeptLocallyAndDoNotDisturbIsSent() {
        loginAs(WORKER);
        JsonObject worker = server.state().worker(WORKER);
        worker.addProperty("isMute", 1);
        NotificationSettingActivity screen = open();
        assertEquals(0, worker.get("isMute").getAsInt());   // first visit: the phone's setting (off) is sent once
        assertEquals("响一次", text(screen, R.id.tv_grab_remind));

        ((SwitchCompat) screen.findViewById(R.id.sc_nodisturbing)).setChecked(true);
        idle();
        assertEquals(1, worker.get("isMute").getAsInt());
        assertEquals("2019-06-01 23:00:00", worker.get("muteBeginTime").getAsString());
        assertEquals("2019-06-02 05:00:00", worker.get("muteEndTime").getAsString());
        SharedPreferencesHelper prefs = new SharedPreferencesHelper();
        assertTrue(prefs.getSPBoolean("isNoDisturbing", false));

        click(screen, R.id.rl_grab_remind);
        ViewGroup picker = latestDialog().findViewById(R.id.shell_picker_columns);
        ((NumberPicker) picker.getChildAt(0)).setValue(2);
        latestDialog().findViewById(R.id.shell_picker_confirm).performClick();
        assertEquals("不响", text(screen, R.id.tv_grab_remind));
        assertEquals("channel_grab_none1", prefs.getSharedPreference("grab_push_type", ""));

        worker.addProperty("isMute", 0);
        NotificationSettingActivity again = open();
        assertEquals("不响", text(again, R.id.tv_grab_remind));
        assertTrue(((SwitchCompat) again.findViewById(R.id.sc_nodisturbing)).isChecked());
        assertEquals(0, worker.get("isMute").getAsInt());   // not sent again
    }
}
