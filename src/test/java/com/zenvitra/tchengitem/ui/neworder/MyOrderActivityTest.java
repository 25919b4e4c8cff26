package com.zenvitra.tchengitem.ui.neworder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenvitra.tchengitem.AppTestBase;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.ui.MainActivity;
import com.zenvitra.tchengitem.ui.neworder.activity.ModifyOrderActivity;
import com.zenvitra.tchengitem.ui.neworder.activity.MyOrderActivity;
import com.zenvitra.tchengitem.ui.neworder.activity.MyOrderDetailActivity;
import com.zenvitra.tchengitem.ui.neworder.fragment.CreateOrderFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static com.zenvitra.tchengitem.ui.order.OrdersKit.fragment;
import static com.zenvitra.tchengitem.ui.order.OrdersKit.laidOut;
import static com.zenvitra.tchengitem.ui.order.OrdersKit.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The orders the worker entered (MyOrderActivity, 发单记录 of the create-order tab): list, detail, modify, cancel. */
public class MyOrderActivityTest extends AppTestBase {

    private MyOrderActivity openList() {
        loginAs(WORKER);
        grantAll();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_create_order);
        fragment(main.getSupportFragmentManager(), CreateOrderFragment.class, null, 0).getView()
                .findViewById(R.id.title_right_text).performClick();
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), opened.getComponent().getClassName());
        return start(MyOrderActivity.class, opened);
    }

    private static View row(RecyclerView list, int position) {
        return laidOut(list).getLayoutManager().findViewByPosition(position);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void listThenDetailThenModifyReachesTheServerKeepingThePlace() {
        MyOrderActivity screen = openList();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        List<String> first = visibleTexts(row(list, 0));   // newest first: 2401040001, still open
        assertTrue(first.toString(), first.contains("地点：北京市朝阳区东三环中路7号") && first.contains("未指派")
                && first.contains("工人报酬：120.00 - 160.00"));
        assertTrue(visibleTexts(row(list, 1)).contains("未出发"));   // 2401040003: taken, not set out

        tapItem(list, 0);
        ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
        MyOrderDetailActivity detail = start(MyOrderDetailActivity.class, opened.intent);
        assertEquals("日常保洁", text(detail, R.id.tv_order_type));
        assertEquals("未指派", text(detail, R.id.tv_order_status));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.title_right_text).getVisibility());

        click(detail, R.id.title_right_text);   // 修改
        Intent modifyIntent = shadowOf(app()).getNextStartedActivity();
        ModifyOrderActivity modify = start(ModifyOrderActivity.class, modifyIntent);
        type(modify, R.id.et_cur_wage, "130");
        type(modify, R.id.et_max_wage, "200");
        click(modify, R.id.btn_commit);
        assertTrue(lastToast(), modify.isFinishing());
        JsonObject order = server.state().order("2401040001");
        assertEquals("200", order.get("weChatPrice").getAsString());
        assertEquals("130", order.get("startingPrice").getAsString());
        assertEquals(39.917, order.get("latitude").getAsDouble(), 1e-9);   // the place is kept
        assertEquals(116.445, order.get("longitude").getAsDouble(), 1e-9);

        assertEquals("130  —  200", text(detail, R.id.tv_worker_wage));   // the detail shows the change
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        shadowOf(screen).receiveResult(opened.intent, Activity.RESULT_OK, null);
        idle();
        assertTrue(visibleTexts(row(list, 0)).contains("工人报酬：130 - 200"));
    }

    /** 修改 of the newest entered order (2401040001, still open): list, detail, modify screen. */
    private ModifyOrderActivity openModify() {
        MyOrderActivity screen = openList();
        tapItem(screen.findViewById(R.id.recyclerView), 0);
        MyOrderDetailActivity detail = start(MyOrderDetailActivity.class, shadowOf(screen).getNextStartedActivityForResult().intent);
        click(detail, R.id.title_right_text);
        return start(ModifyOrderActivity.class, shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void modifyingOtherFieldsKeepsTheWorkerSexAndTheCollection() {
        JsonObject seeded = server.state().order("2401040001");
        seeded.addProperty("workerSex", 2);   // a woman wanted
        seeded.addProperty("isCharge", 1);    // the worker collects the amount
        ModifyOrderActivity modify = openModify();
        assertTrue(((android.widget.RadioButton) modify.findViewById(R.id.rb_gender_woman)).isChecked());
        type(modify, R.id.et_cur_wage, "130");
        type(modify, R.id.et_max_wage, "200");
        click(modify, R.id.btn_commit);
        assertTrue(lastToast(), modify.isFinishing());
        JsonObject order = server.state().order("2401040001");
        assertEquals("130", order.get("startingPrice").getAsString());
        assertEquals(2, order.get("workerSex").getAsInt());
        assertEquals(1, order.get("isCharge").getAsInt());
    }

    @Test
    public void modifyingOnlyTheRemarkKeepsThePricesWithTheirDecimals() {
        ModifyOrderActivity modify = openModify();
        assertEquals("120.00", text(modify, R.id.et_cur_wage));
        type(modify, R.id.et_order_remark, "请带梯子");
        click(modify, R.id.btn_commit);
        assertTrue(lastToast(), modify.isFinishing());
        JsonObject order = server.state().order("2401040001");
        assertEquals("请带梯子", order.get("remark").getAsString());
        assertEquals("120.00", order.get("startingPrice").getAsString());
        assertEquals("160.00", order.get("weChatPrice").getAsString());
    }

    @Test
    public void onlyAnOrderNoWorkerTookCanBeCancelled() {
        MyOrderActivity screen = openList();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_cancel).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_cancel).getVisibility());   // taken
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.tv_cancel).getVisibility());   // cancelled

        row(list, 0).findViewById(R.id.tv_cancel).performClick();
        idle();
        DialogFragment confirm = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("cancelOrder");
        assertTrue(visibleTexts(confirm.getView()).contains("是否确认取消此订单？"));
        confirm.getView().findViewById(R.id.btn_ok).performClick();
        idle();
        assertEquals(6, server.state().order("2401040001").get("orderStatus").getAsInt());
        assertTrue(visibleTexts(row(list, 0)).contains("已取消"));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_cancel).getVisibility());
    }
}
