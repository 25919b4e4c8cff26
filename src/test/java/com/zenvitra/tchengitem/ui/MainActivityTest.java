package com.zenvitra.tchengitem.ui;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.CallLog;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenvitra.data.MapManager;
import com.zenvitra.entity.OrderBean;
import com.zenvitra.entity.WorkerCallLog;
import com.zenvitra.remind.service.TimingTaskService;
import com.zenvitra.tchengitem.AppTestBase;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.ui.grab.GrabFragment;
import com.zenvitra.tchengitem.ui.grab.GrabListFragment;
import com.zenvitra.tchengitem.ui.my.fragment.MyInfoFragment;
import com.zenvitra.tchengitem.ui.my.info.activity.PerfectInfoActivity;
import com.zenvitra.tchengitem.ui.neworder.fragment.CreateOrderFragment;
import com.zenvitra.tchengitem.ui.order.fragment.OrderNewFragment;
import com.zenvitra.util.UserManage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import static com.zenvitra.tchengitem.ui.order.OrdersKit.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main shell - tabs, pageIndex/itemIndex routing, update check, perfect-info prompt, call log, location. */
public class MainActivityTest extends AppTestBase {

    /** The one of the four tabs' fragments that is showing. */
    private static Class<?> shown(MainActivity main) {
        Class<?> shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof DialogFragment) && !f.isHidden()) {
                assertEquals(null, shown);
                shown = f.getClass();
            }
        }
        return shown;
    }

    private static DialogFragment dialog(MainActivity main, String tag) {
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null);
        idle();
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void tabsShowTheirFragmentsAndAGrabsTicketIntentReachesTheRunningShell() throws Exception {
        loginAs(WORKER);
        grantAll();
        ActivityController<MainActivity> running = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        MainActivity main = running.get();
        assertEquals(OrderNewFragment.class, shown(main));
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(3);   // the 已完成 list
        click(main, R.id.ll_create_order);
        assertEquals(CreateOrderFragment.class, shown(main));
        click(main, R.id.threeLinearLayout);
        assertEquals(MyInfoFragment.class, shown(main));
        assertTrue(main.threeLinearLayout.isSelected());
        click(main, R.id.secondLinearLayout);
        assertEquals(GrabFragment.class, shown(main));

        // a grabbed order that gives tickets: the grab list opens MainActivity with its message
        fragment(main.getSupportFragmentManager(), GrabListFragment.class, "type", 1)
                .onGrabSuccess(new OrderBean(), "恭喜您获得2张解冻券");
        Intent sent = shadowOf(app()).getNextStartedActivity();
        // the system hands it to the running MainActivity when its launch mode says so, else starts another
        int mode = app().getPackageManager().getActivityInfo(new ComponentName(app(), MainActivity.class), 0).launchMode;
        MainActivity front = main;
        if (mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_TOP) {
            running.newIntent(sent);
        } else {
            front = Robolectric.buildActivity(MainActivity.class, sent).setup().get();
        }
        idle();
        assertEquals(OrderNewFragment.class, shown(front));
        assertEquals(0, ((ViewPager) front.findViewById(R.id.viewpager)).getCurrentItem());   // 未接单
        assertTrue(visibleTexts(dialog(front, "dialog_ticket_ex").getView()).contains("恭喜您获得2张解冻券"));
    }

    @Test
    public void updateIsOfferedAndOnceSkippedAnUnapprovedWorkerIsAskedToPerfectInfo() {
        loginAs(UNAPPROVED);
        grantAll();
        MainActivity main = start(MainActivity.class);
        View update = dialog(main, "update_dialog").getView();
        assertTrue(visibleTexts(update).contains("立即更新"));
        update.findViewById(R.id.btn_cancle).performClick();   // 暂不更新: this version is skipped
        idle();

        MainActivity again = start(MainActivity.class);
        View prompt = dialog(again, "dialog_perfact").getView();
        assertTrue(visibleTexts(prompt).contains("您还未完善基本信息,完善并审核后即可抢单！"));
        prompt.findViewById(R.id.btn_ok).performClick();
        idle();
        assertEquals(PerfectInfoActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void withStorageHeldGrantingLocationAloneStillOffersTheUpdate() {
        loginAs(WORKER);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MainActivity> launching = Robolectric.buildActivity(MainActivity.class).create();
        ShadowActivity.PermissionsRequest asked = shadowOf(launching.get()).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION), Arrays.asList(asked.requestedPermissions));
        MainActivity main = launching.start().postCreate(null).resume().visible().get();
        idle();

        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(visibleTexts(dialog(main, "update_dialog").getView()).contains("立即更新"));
    }

    @Test
    public void startSyncsTheCallLogAndStartsLocating() {
        loginAs(WORKER);
        grantAll();
        RoboCursor calls = new RoboCursor();
        calls.setColumnNames(Arrays.asList(CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.DURATION));
        calls.setResults(new Object[][]{{"13912345678", System.currentTimeMillis() - 60_000, 125}});
        shadowOf(app().getContentResolver()).setCursor(CallLog.Calls.CONTENT_URI, calls);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.94766);
        fix.setLongitude(116.41724);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // MapManager is a process singleton; this test's application is a new process
        ReflectionHelpers.setStaticField(MapManager.class, "instance", null);

        MainActivity main = start(MainActivity.class);

        List<WorkerCallLog> logs = UserManage.getInstance().getCallLogList();
        assertEquals(1, logs.size());
        assertEquals("13912345678", logs.get(0).getTelephone());
        assertEquals(2, logs.get(0).getDuration());
        assertEquals(39.94766, MapManager.getInstance().getCurLatLng().latitude, 1e-6);
        assertEquals("北京", MapManager.getInstance().getCurCity());
        assertEquals(TimingTaskService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
    }
}
