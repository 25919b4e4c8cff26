package com.zenvitra.tchengitem.ui.neworder;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.google.gson.JsonObject;
import com.zenvitra.tchengitem.AppTestBase;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.ui.MainActivity;
import com.zenvitra.tchengitem.ui.grab.SearchAddressActivity;
import com.zenvitra.tchengitem.ui.neworder.activity.OrderTypeSearchListActivity;
import com.zenvitra.tchengitem.ui.neworder.fragment.CreateOrderFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.zenvitra.tchengitem.ui.order.OrdersKit.fragment;
import static com.zenvitra.tchengitem.ui.order.OrdersKit.laidOut;
import static com.zenvitra.tchengitem.ui.order.OrdersKit.tapItem;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Entering an order for a customer (CreateOrderFragment, MainActivity tab 2): the form's checks, then the server. */
public class CreateOrderFragmentTest extends AppTestBase {

    private MainActivity main;
    private View form;

    private void tap(int id) {
        form.findViewById(id).performClick();
        idle();
    }

    private void fill(int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    private String shown(int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    private String commit() {
        tap(R.id.btn_commit);
        return lastToast();
    }

    /** Opens the screen a field starts for a result, lets it answer, hands the answer back. */
    private <A extends android.app.Activity> A openFrom(int field, Class<A> type) {
        tap(field);
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(type.getName(), opened.intent.getComponent().getClassName());
        lastOpened = opened;
        return start(type, opened.intent);
    }

    private ShadowActivity.IntentForResult lastOpened;

    private void answer(android.app.Activity screen) {
        shadowOf(main).receiveResult(lastOpened.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    @Test
    public void missingFieldsAreRefusedInTurnAndACompleteOrderReachesTheServer() {
        openForm();
        int orders = server.state().orders().size();

        assertEquals("请选择服务地址", commit());
        SearchAddressActivity search = openFrom(R.id.et_address, SearchAddressActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("国贸商城");
        idle();
        tapItem(laidOut(search.findViewById(R.id.recyclerView)), 0);
        answer(search);
        assertEquals("北京市朝阳区建国门外大街1号国贸商城", shown(R.id.et_address));

        assertEquals("请输入详细地址", commit());
        fill(R.id.et_address_detail, "12层1201");
        assertEquals("请选择服务时间", commit());
        earlyInAMinute();
        tap(R.id.tv_order_time);
        ShadowDialog.getLatestDialog().findViewById(R.id.shell_picker_confirm).performClick();   // now + 1 hour
        idle();
        String time = shown(R.id.tv_order_time);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + 3600_000L)), time);

        assertEquals("请选择服务类型", commit());
        OrderTypeSearchListActivity types = openFrom(R.id.tv_order_type, OrderTypeSearchListActivity.class);
        tapItem(laidOut(types.findViewById(R.id.rc_hot)), 0);   // 日常保洁
        answer(types);
        assertEquals("日常保洁", shown(R.id.tv_order_type));

        assertEquals("请输入订单金额", commit());   // nothing collected: the amount is the WeChat-group price
        fill(R.id.et_max_wage, "120");
        assertEquals("请输入起拍价格", commit());
        fill(R.id.et_cur_wage, "150");
        assertEquals("起拍价格应该小于等于正常微信群价", commit());
        fill(R.id.et_max_wage, "180");
        assertEquals("请输入客户联系电话", commit());
        fill(R.id.et_phone, "1391234");
        assertEquals("手机号格式错误", commit());
        assertEquals(orders, server.state().orders().size());

        fill(R.id.et_phone, "13912345678");
        tap(R.id.rb_gender_woman);
        assertEquals("下单成功", commit());
        assertEquals(orders + 1, server.state().orders().size());
        JsonObject order = server.state().orders().get(orders);
        assertEquals("13912345678", order.get("telephoneNum").getAsString());
        assertEquals("北京市朝阳区建国门外大街1号国贸商城12层1201", order.get("address").getAsString());
        assertEquals(39.90952, order.get("latitude").getAsDouble(), 1e-6);
        assertEquals(1, order.get("orderType").getAsInt());
        assertEquals(time + ":00", order.get("beginTime").getAsString());
        assertEquals("150", order.get("wage").getAsString());
        assertEquals("180", order.get("amount").getAsString());
        assertEquals(2, order.get("workerSex").getAsInt());
        assertEquals("1", order.get("workersId").getAsString());
        assertEquals("", shown(R.id.et_phone));   // the form is cleared
    }

    /** The worker, logged in, opens the create-order tab. */
    private void openForm() {
        loginAs(WORKER);
        grantAll();
        main = start(MainActivity.class);
        click(main, R.id.ll_create_order);
        form = fragment(main.getSupportFragmentManager(), CreateOrderFragment.class, null, 0).getView();
    }

    /** The first hot service type, picked from the type screen. */
    private void pickHotType() {
        OrderTypeSearchListActivity types = openFrom(R.id.tv_order_type, OrderTypeSearchListActivity.class);
        tapItem(laidOut(types.findViewById(R.id.rc_hot)), 0);
        answer(types);
    }

    /**
     * The picker starts at now + 1 hour cut to the minute and the form wants more than now + 59 minutes, so a pick
     * in a minute's last moments can miss by a second: the tests pick early in a minute.
     */
    private static void earlyInAMinute() {
        long intoMinute = System.currentTimeMillis() % 60_000L;
        if (intoMinute > 45_000L) {
            try {
                Thread.sleep(60_000L - intoMinute);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Place, detail and time, as a user fills them (the first place the search offers, the picker's first time). */
    private void fillPlaceAndTime() {
        SearchAddressActivity search = openFrom(R.id.et_address, SearchAddressActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("国贸商城");
        idle();
        tapItem(laidOut(search.findViewById(R.id.recyclerView)), 0);
        answer(search);
        fill(R.id.et_address_detail, "12层1201");
        earlyInAMinute();
        tap(R.id.tv_order_time);
        ShadowDialog.getLatestDialog().findViewById(R.id.shell_picker_confirm).performClick();
        idle();
    }

    @Test
    public void theNextOrderAfterASuccessNeedsItsOwnServiceType() {
        openForm();
        int orders = server.state().orders().size();
        fillPlaceAndTime();
        pickHotType();   // 日常保洁
        fill(R.id.et_cur_wage, "150");
        fill(R.id.et_max_wage, "180");
        fill(R.id.et_phone, "13912345678");
        assertEquals("下单成功", commit());
        assertEquals("", shown(R.id.tv_order_type));

        fillPlaceAndTime();   // a second order, its type not chosen
        fill(R.id.et_cur_wage, "100");
        fill(R.id.et_max_wage, "120");
        fill(R.id.et_phone, "13912345679");
        assertEquals("请选择服务类型", commit());
        assertEquals(orders + 1, server.state().orders().size());
    }

    @Test
    public void aPriceWithDecimalsIsTakenAsItIs() {
        openForm();
        fillPlaceAndTime();
        pickHotType();
        fill(R.id.et_cur_wage, "150.5");   // the price fields take decimals
        fill(R.id.et_max_wage, "180");
        fill(R.id.et_phone, "13912345678");
        assertEquals("下单成功", commit());
        JsonObject order = server.state().orders().get(server.state().orders().size() - 1);
        assertEquals("150.5", order.get("startingPrice").getAsString());
    }
}
