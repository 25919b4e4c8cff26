package com.zenvitra.tchengitem.ui.order;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.zenvitra.tchengitem.AppTestBase;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.ui.MainActivity;
import com.zenvitra.tchengitem.ui.common.ShowBigActivity;
import com.zenvitra.tchengitem.ui.order.fragment.OrderListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.zenvitra.tchengitem.ui.order.OrdersKit.fragment;
import static com.zenvitra.tchengitem.ui.order.OrdersKit.laidOut;
import static com.zenvitra.tchengitem.ui.order.OrdersKit.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A worker's order detail (OrderDetailActivity), opened from a row of the orders tab. */
public class OrderDetailActivityTest extends AppTestBase {

    private MainActivity main;

    /** Opens the orders tab and taps the row showing that address on the page of that status. */
    private OrderDetailActivity openFromList(int status, String address) {
        loginAs(WORKER);
        grantAll();
        main = start(MainActivity.class);
        OrderListFragment page = fragment(main.getSupportFragmentManager(), OrderListFragment.class, "defStatus", status);
        tapRow(page.getView(), "地点：" + address);
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), opened.getComponent().getClassName());
        return start(OrderDetailActivity.class, opened);
    }

    private static String text(OrderDetailActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsTheTaskTheNoticeTheReviewCodeAndOpensThe58Code() {
        OrderDetailActivity screen = openFromList(4, "北京市朝阳区建国路88号");   // task 105, paid through 58放心
        assertEquals("日常保洁", text(screen, R.id.tv_order_type));
        assertEquals("58放心", text(screen, R.id.tv_pay_type));
        assertEquals("13911110005", text(screen, R.id.tv_phone));
        assertEquals("@张师傅  ", text(screen, R.id.workertext));
        assertEquals("服务提醒：到达服务地址后请先签到，完成服务后及时反馈收款信息。", text(screen, R.id.tv_notice));
        assertFalse(text(screen, R.id.tv_order_type_detail).isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_reject).getVisibility());
        ImageView review = screen.findViewById(R.id.iv_wxapp_qr);   // the customer's review mini-program code
        waitFor(() -> review.getDrawable() instanceof BitmapDrawable);
        assertEquals(280, ((BitmapDrawable) review.getDrawable()).getBitmap().getWidth());

        click(screen, R.id.code58);
        Intent big = shadowOf(app()).getNextStartedActivity();
        assertEquals(ShowBigActivity.class.getName(), big.getComponent().getClassName());
        assertTrue(big.getStringExtra("zoomurl").endsWith("hours/img/fangxin_qr.png"));
    }

    @Test
    public void rejectingNeedsAReasonThenTheOrderLeavesTheListAndTheFineIsCharged() {
        OrderDetailActivity screen = openFromList(2, "北京市朝阳区朝阳门外大街6号");   // task 102, starts in 2 days
        int records = server.state().walletRecords(WORKER).size();

        click(screen, R.id.btn_reject);
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("reject");
        dialog.getView().findViewById(R.id.btn_ok).performClick();   // no reason given
        idle();
        assertEquals("请填写退单原因", lastToast());
        assertFalse(server.state().task("102").has("_rejected"));
        assertFalse(screen.isFinishing());

        click(screen, R.id.btn_reject);
        dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("reject");
        ((EditText) dialog.getView().findViewById(R.id.et_reason)).setText("临时有事");
        dialog.getView().findViewById(R.id.btn_ok).performClick();
        idle();
        assertEquals("退单成功", lastToast());
        assertTrue(screen.isFinishing());
        assertTrue(server.state().task("102").get("_rejected").getAsBoolean());
        JsonObject reject = server.state().rejects(WORKER).get(server.state().rejects(WORKER).size() - 1);
        assertEquals("临时有事", reject.get("recedeRemark").getAsString());
        assertEquals(5, reject.get("_fine").getAsInt());   // more than 4 hours before the start
        assertEquals(records + 1, server.state().walletRecords(WORKER).size());
        // the orders tab reloads its page without the order
        OrderListFragment unorder = fragment(main.getSupportFragmentManager(), OrderListFragment.class, "defStatus", 2);
        assertFalse(visibleTexts(unorder.getView()).contains("地点：北京市朝阳区朝阳门外大街6号"));
        assertTrue(visibleTexts(unorder.getView()).contains("地点：北京市东城区东单北大街20号"));
    }

    @Test
    public void eachPaymentPictureOpensItselfBig() {
        JsonObject task = server.state().task("106");   // completed, paid through 美团 with two proof pictures
        task.addProperty("actualPaymentType", 2);
        task.addProperty("meituanImage", "hours/img/pay_106_1.jpg,hours/img/pay_106_2.jpg");
        OrderDetailActivity screen = openFromList(5, "北京市东城区东直门南大街5号");
        androidx.recyclerview.widget.RecyclerView pictures = laidOut(screen.findViewById(R.id.rc_pay));
        assertEquals(2, pictures.getAdapter().getItemCount());
        pictures.getLayoutManager().findViewByPosition(1).performClick();
        Intent big = shadowOf(app()).getNextStartedActivity();
        assertEquals(ShowBigActivity.class.getName(), big.getComponent().getClassName());
        assertTrue(big.getStringExtra("zoomurl"), big.getStringExtra("zoomurl").endsWith("hours/img/pay_106_2.jpg"));
    }

    @Test
    public void aReviewCodeThatCannotBeLoadedLeavesTheDetailOpen() {
        loginAs(WORKER);
        grantAll();
        main = start(MainActivity.class);
        tapRow(fragment(main.getSupportFragmentManager(), OrderListFragment.class, "defStatus", 4).getView(),
                "地点：北京市朝阳区建国路88号");   // task 105, not yet reviewed
        org.robolectric.android.controller.ActivityController<OrderDetailActivity> controller =
                Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(app()).getNextStartedActivity()).create();
        System.setProperty("zenvitra.host", "http://127.0.0.1:1");   // the task is loaded, then the network is gone
        OrderDetailActivity screen;
        try {
            screen = controller.start().resume().visible().get();
            waitFor(() -> screen.isFinishing() || screen.findViewById(R.id.ll_wxapp_qr).getVisibility() == View.GONE);
        } finally {
            System.setProperty("zenvitra.host", server.url());
        }
        assertFalse(screen.isFinishing());
        assertEquals("日常保洁", text(screen, R.id.tv_order_type));
    }
}
