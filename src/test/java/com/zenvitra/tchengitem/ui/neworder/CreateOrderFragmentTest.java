package com.zenvitra.tchengitem.ui.neworder;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenvitra.tchengitem.AppTestBase;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.ui.MainActivity;
import com.zenvitra.tchengitem.ui.grab.SearchAddressActivity;
import com.zenvitra.tchengitem.ui.neworder.activity.OrderTypeSearchListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.zenvitra.tchengitem.ui.order.OrdersKit.laidOut;
import static com.zenvitra.tchengitem.ui.order.OrdersKit.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J20: entering an order for a customer (CreateOrderFragment, MainActivity tab 2): the form's checks, then the server. */
public class CreateOrderFragmentTest extends AppTestBase {

    private MainActivity main;

    private String commit() {
        click(main, R.id.btn_commit);
        return lastToast();
    }

    /** Opens the screen a field starts for a result, lets it answer, hands the answer back. */
    private <A extends android.app.Activity> A openFrom(int field, Class<A> type) {
        click(main, field);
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
        loginAs(WORKER);
        grantAll();
        main = start(MainActivity.class);
        click(main, R.id.ll_create_order);
        int orders = server.state().orders().size();

        assertEquals("请选择服务地址", commit());
        SearchAddressActivity search = openFrom(R.id.et_address, SearchAddressActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("国贸商城");
        idle();
        tapItem(laidOut(search.findViewById(R.id.recyclerView)), 0);
        answer(search);
        assertEquals("北京市朝阳区建国门外大街1号国贸商城", ((TextView) main.findViewById(R.id.et_address)).getText().toString());

        assertEquals("请输入详细地址", commit());
        type(main, R.id.et_address_detail, "12层1201");
        assertEquals("请选择服务时间", commit());
        click(main, R.id.tv_order_time);
        ShadowDialog.getLatestDialog().findViewById(R.id.shell_picker_confirm).performClick();   // now + 1 hour
        idle();
        String time = ((TextView) main.findViewById(R.id.tv_order_time)).getText().toString();
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + 3600_000L)), time);

        assertEquals("请选择服务类型", commit());
        OrderTypeSearchListActivity types = openFrom(R.id.tv_order_type, OrderTypeSearchListActivity.class);
        tapItem(laidOut(types.findViewById(R.id.rc_hot)), 0);   // 日常保洁
        answer(types);
        assertEquals("日常保洁", ((TextView) main.findViewById(R.id.tv_order_type)).getText().toString());

        assertEquals("请输入订单金额", commit());   // nothing collected: the amount is the WeChat-group price
        type(main, R.id.et_max_wage, "120");
        assertEquals("请输入起拍价格", commit());
        type(main, R.id.et_cur_wage, "150");
        assertEquals("起拍价格应该小于等于正常微信群价", commit());
        type(main, R.id.et_max_wage, "180");
        assertEquals("请输入客户联系电话", commit());
        type(main, R.id.et_phone, "1391234");
        assertEquals("手机号格式错误", commit());
        assertEquals(orders, server.state().orders().size());

        type(main, R.id.et_phone, "13912345678");
        main.findViewById(R.id.rb_gender_woman).performClick();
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
        assertEquals("", ((TextView) main.findViewById(R.id.et_phone)).getText().toString());   // the form is cleared
    }
}
