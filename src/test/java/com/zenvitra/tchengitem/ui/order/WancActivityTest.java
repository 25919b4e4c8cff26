package com.zenvitra.tchengitem.ui.order;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.zenvitra.tchengitem.AppTestBase;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.ui.MainActivity;
import com.zenvitra.tchengitem.ui.order.fragment.OrderListFragment;
import com.zenvitra.util.LongRunningService;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static com.zenvitra.tchengitem.ui.order.OrdersKit.fragment;
import static com.zenvitra.tchengitem.ui.order.OrdersKit.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Finishing the work (WancActivity, opened by 完工 on the 未完工 page): completed, wage credited. */
public class WancActivityTest extends AppTestBase {

    @Test
    public void finishingCompletesTheOrderAndShowsItUnderCompleted() {
        loginAs(WORKER);
        grantAll();
        MainActivity main = start(MainActivity.class);
        int records = server.state().walletRecords(WORKER).size();
        OrderListFragment unfeedback = fragment(main.getSupportFragmentManager(), OrderListFragment.class, "defStatus", 4);
        withText(unfeedback.getView(), "完工").performClick();   // task 105
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        WancActivity screen = start(WancActivity.class, opened.intent);
        String finishTime = ((TextView) screen.findViewById(R.id.finishtime)).getText().toString();

        click(screen, R.id.submitll);
        assertEquals("提交成功", lastToast());
        assertEquals(WancActivity.RESULT_BACK, shadowOf(screen).getResultCode());
        JsonObject task = server.state().task("105");
        assertEquals(5, task.get("_status").getAsInt());
        assertEquals(finishTime, task.get("finishTime").getAsString());
        JsonObject wage = server.state().walletRecords(WORKER).get(records);   // the order's wage, type 1
        assertEquals(1, wage.get("type").getAsInt());
        assertEquals(0, new java.math.BigDecimal("120.00").compareTo(wage.get("amount").getAsBigDecimal()));

        shadowOf(main).receiveResult(opened.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
        assertEquals("已完成！在完成列表查看状态", lastToast());
        assertEquals(LongRunningService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        OrderListFragment complete = fragment(main.getSupportFragmentManager(), OrderListFragment.class, "defStatus", 5);
        assertTrue(visibleTexts(complete.getView()).contains("地点：北京市朝阳区建国路88号"));
    }
}
