package com.zenvitra.tchengitem.ui.grab;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenvitra.tchengitem.AppTestBase;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.ui.MainActivity;

import org.junit.Test;

import static com.zenvitra.tchengitem.ui.grab.GrabListFragmentTest.list;
import static com.zenvitra.tchengitem.ui.grab.GrabListFragmentTest.orderNums;
import static com.zenvitra.tchengitem.ui.grab.GrabListFragmentTest.rows;
import static com.zenvitra.tchengitem.ui.order.OrdersKit.locateAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J16: the detail of a grab-able order (GrabOrderDetailActivity, a row of the grab list): service description, navigation. */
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
}
