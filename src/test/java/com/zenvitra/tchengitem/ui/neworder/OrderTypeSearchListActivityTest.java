package com.zenvitra.tchengitem.ui.neworder;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvitra.entity.ConfigBean;
import com.zenvitra.tchengitem.AppTestBase;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.ui.MainActivity;
import com.zenvitra.tchengitem.ui.neworder.activity.OrderTypeSearchListActivity;
import com.zenvitra.tchengitem.ui.neworder.fragment.CreateOrderFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static com.zenvitra.tchengitem.ui.order.OrdersKit.answeringWithoutData;
import static com.zenvitra.tchengitem.ui.order.OrdersKit.fragment;
import static com.zenvitra.tchengitem.ui.order.OrdersKit.laidOut;
import static com.zenvitra.tchengitem.ui.order.OrdersKit.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Picking the service type (OrderTypeSearchListActivity, from the create-order form): hot, all, search. */
public class OrderTypeSearchListActivityTest extends AppTestBase {

    @Test
    public void hotAndAllTypesShowAndASearchPicksAType() {
        loginAs(WORKER);
        grantAll();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_create_order);
        android.view.View form = fragment(main.getSupportFragmentManager(), CreateOrderFragment.class, null, 0).getView();
        form.findViewById(R.id.tv_order_type).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        OrderTypeSearchListActivity screen = start(OrderTypeSearchListActivity.class, opened.intent);

        assertEquals(Arrays.asList("日常保洁", "深度保洁", "擦玻璃", "油烟机清洗"),
                visibleTexts(laidOut(screen.findViewById(R.id.rc_hot))));
        assertEquals(10, ((RecyclerView) screen.findViewById(R.id.rc_all)).getAdapter().getItemCount());

        ((EditText) screen.findViewById(R.id.et_search)).setText("清洗");
        idle();
        RecyclerView found = laidOut(screen.findViewById(R.id.rc_search));
        assertEquals(Arrays.asList("家电清洗", "油烟机清洗", "空调清洗"), visibleTexts(found));
        tapItem(found, 2);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        ConfigBean picked = (ConfigBean) shadowOf(screen).getResultIntent().getSerializableExtra("orderType");
        assertEquals("7", picked.getValue());
        assertEquals("空调清洗", picked.getName());

        shadowOf(main).receiveResult(opened.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
        assertEquals("空调清洗", ((android.widget.TextView) form.findViewById(R.id.tv_order_type)).getText().toString());
    }

    /** What the create-order form's type field starts, as the worker taps it. */
    private static android.content.Intent fromTheForm() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_create_order);
        fragment(main.getSupportFragmentManager(), CreateOrderFragment.class, null, 0).getView()
                .findViewById(R.id.tv_order_type).performClick();
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    @Test
    public void aConfigAnswerWithoutDataLeavesTheListsEmpty() throws Exception {
        loginAs(WORKER);
        grantAll();
        android.content.Intent opened = fromTheForm();
        // the backend answers the config call with success but no data
        com.sun.net.httpserver.HttpServer backend = answeringWithoutData();
        System.setProperty("zenvitra.host", "http://127.0.0.1:" + backend.getAddress().getPort());
        OrderTypeSearchListActivity screen;
        try {
            screen = start(OrderTypeSearchListActivity.class, opened);
        } finally {
            System.setProperty("zenvitra.host", server.url());
            backend.stop(0);
        }
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rc_all)).getAdapter().getItemCount());
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.ll_hot).getVisibility());
        assertFalse(screen.isFinishing());
    }
}
