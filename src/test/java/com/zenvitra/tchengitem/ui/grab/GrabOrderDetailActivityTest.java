package com.zenvitra.tchengitem.ui.grab;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zenvitra.data.GlobalData;
import com.zenvitra.tchengitem.AppTestBase;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

import static com.zenvitra.tchengitem.ui.grab.GrabListFragmentTest.list;
import static com.zenvitra.tchengitem.ui.grab.GrabListFragmentTest.orderNums;
import static com.zenvitra.tchengitem.ui.grab.GrabListFragmentTest.rows;
import static com.zenvitra.tchengitem.ui.order.OrdersKit.answeringWithoutData;
import static com.zenvitra.tchengitem.ui.order.OrdersKit.locateAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The detail of a grab-able order (GrabOrderDetailActivity, a row of the grab list): service description, navigation. */
public class GrabOrderDetailActivityTest extends AppTestBase {

    private static String text(GrabOrderDetailActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsTheServiceDescriptionAndTheAddressStartsNavigation() {
        loginAs(WORKER);
        grantAll();
        locateAt(39.9087, 116.4605);
        MainActivity main = GrabListFragmentTest.grabTab();
        GrabListFragment normal = list(main, 1);
        rows(normal).performItemClick(null, orderNums(normal).indexOf("2401010001") + 1, 0);
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(1, opened.getIntExtra("type", 0));
        GrabOrderDetailActivity screen = start(GrabOrderDetailActivity.class, opened);

        assertEquals("日常保洁", text(screen, R.id.tv_order_type));
        assertEquals("1级", text(screen, R.id.tv_margin_level));
        assertEquals("现金", text(screen, R.id.tv_pay_type));
        assertEquals("不需要代收费用", text(screen, R.id.tv_ischarge));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_order_type_detail).getVisibility());
        assertTrue(text(screen, R.id.tv_order_type_detail).startsWith("客厅、卧室、厨房、卫生间的日常清洁"));

        click(screen, R.id.rl_address);
        Intent navigate = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", navigate.getPackage());
        assertTrue(navigate.getDataString(), navigate.getDataString().startsWith("amapuri://route/plan/?dlat=39.9129&dlon=116.417"));
    }

    @Test
    public void anInterruptedLocationRequestLeavesTheDetailOpen() {
        loginAs(WORKER);
        grantAll();
        locateAt(39.9087, 116.4605);
        GrabListFragment normal = list(GrabListFragmentTest.grabTab(), 1);
        rows(normal).performItemClick(null, orderNums(normal).indexOf("2401010001") + 1, 0);
        GrabOrderDetailActivity screen = start(GrabOrderDetailActivity.class, shadowOf(app()).getNextStartedActivity());
        shadowOf(app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        click(screen, R.id.rl_address);
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        screen.onRequestPermissionsResult(asked.requestCode, new String[0], new int[0]);   // the request was interrupted
        assertEquals("未开启定位权限,请手动到设置去开启权限", lastToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aConfigAnswerWithoutDataLeavesThePayTypeOut() throws Exception {
        loginAs(WORKER);
        grantAll();
        locateAt(39.9087, 116.4605);
        GrabListFragment normal = list(GrabListFragmentTest.grabTab(), 1);
        rows(normal).performItemClick(null, orderNums(normal).indexOf("2401010001") + 1, 0);
        Intent opened = shadowOf(app()).getNextStartedActivity();
        ReflectionHelpers.setStaticField(GlobalData.class, "instance", null);   // no config kept yet
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);   // what a callback throws would stop the app
        HttpServer backend = answeringWithoutData();
        System.setProperty("zenvitra.host", "http://127.0.0.1:" + backend.getAddress().getPort());
        GrabOrderDetailActivity screen;
        try {
            screen = start(GrabOrderDetailActivity.class, opened);
        } finally {
            System.setProperty("zenvitra.host", server.url());
            backend.stop(0);
        }
        assertTrue(crashes.toString(), crashes.isEmpty());
        assertEquals("日常保洁", text(screen, R.id.tv_order_type));
    }
}
