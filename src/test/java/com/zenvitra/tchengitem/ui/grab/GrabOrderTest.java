package com.zenvitra.tchengitem.ui.grab;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.zenvitra.tchengitem.AppTestBase;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.ui.MainActivity;
import com.zenvitra.tchengitem.ui.my.activity.MyScoreActivity;
import com.zenvitra.tchengitem.ui.my.info.activity.PerfectInfoActivity;
import com.zenvitra.tchengitem.ui.my.margin.activity.MarginUpgradeActivity;
import com.zenvitra.tchengitem.ui.order.fragment.OrderListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static com.zenvitra.tchengitem.ui.grab.GrabListFragmentTest.list;
import static com.zenvitra.tchengitem.ui.grab.GrabListFragmentTest.orderNums;
import static com.zenvitra.tchengitem.ui.grab.GrabListFragmentTest.row;
import static com.zenvitra.tchengitem.ui.order.OrdersKit.fragment;
import static com.zenvitra.tchengitem.ui.order.OrdersKit.locateAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Grabbing an order from the grab tab (GrabListFragment.grab / GrabListPresenter) and each refusal's dialog. */
public class GrabOrderTest extends AppTestBase {

    private MainActivity main;

    private GrabListFragment grabTab(String phone) {
        loginAs(phone);
        grantAll();
        locateAt(39.9087, 116.4605);
        main = GrabListFragmentTest.grabTab();
        return list(main, 1);
    }

    private static void grab(GrabListFragment list, String orderNum) {
        row(list, orderNum).findViewById(R.id.tv_grab).performClick();
        idle();
    }

    /** The refusal dialog's texts; its first button is pressed. */
    private static List<String> refusal(GrabListFragment list) {
        DialogFragment dialog = (DialogFragment) list.getChildFragmentManager().findFragmentByTag("dialog_failed");
        View view = dialog.getView();
        List<String> texts = visibleTexts(view);
        view.findViewById(R.id.btn_ok).performClick();
        idle();
        return texts;
    }

    private static String started() {
        Intent next = shadowOf(app()).getNextStartedActivity();
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getDataString();
    }

    @Test
    public void aGrabbedOrderBecomesTheWorkersAndTheOrdersTabOpens() {
        loginAs(WORKER);
        grantAll();
        locateAt(39.9087, 116.4605);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        main = controller.get();
        click(main, R.id.secondLinearLayout);
        GrabListFragment normal = list(main, 1);

        grab(normal, "2401010001");
        assertEquals("抢单成功", lastToast());
        assertEquals(2, server.state().taskByOrder(WORKER, "2401010001").get("_status").getAsInt());
        assertFalse(orderNums(normal).contains("2401010001"));
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(0, opened.getIntExtra("pageIndex", -1));
        assertEquals(2, opened.getIntExtra("itemIndex", -1));
        assertFalse(opened.hasExtra("isShowDialog"));

        controller.newIntent(opened);
        idle();
        OrderListFragment unorder = fragment(main.getSupportFragmentManager(), OrderListFragment.class, "defStatus", 2);
        assertFalse(unorder.isHidden() || unorder.getParentFragment().isHidden());
        assertTrue(visibleTexts(unorder.getView()).contains("服务类型：日常保洁"));
        assertEquals(3, server.state().tasks(WORKER).stream().filter(t -> t.get("_status").getAsInt() == 2).count());
    }

    @Test
    public void aTicketOrdersMessageIsCarriedToTheOrdersTab() {
        GrabListFragment normal = grabTab(WORKER);
        grab(normal, "2401010005");
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertTrue(opened.getBooleanExtra("isShowDialog", false));
        assertEquals("恭喜您获得2张解冻券", opened.getStringExtra("msg"));
    }

    @Test
    public void eachRefusalCodeGivesItsDialogAndItsWayOut() {
        GrabListFragment normal = grabTab(WORKER);

        server.state().grabAs("13800000003", "2401010001");   // 202: another worker was faster
        grab(normal, "2401010001");
        assertNull(normal.getChildFragmentManager().findFragmentByTag("dialog_failed"));
        assertFalse(orderNums(normal).contains("2401010001"));

        grab(normal, "2401010006");   // 495: needs margin level 4
        List<String> texts = refusal(normal);
        assertTrue(texts.toString(), texts.contains("此订单需要4级保证金用户可抢") && texts.contains("立即缴纳"));
        Intent upgrade = shadowOf(app()).getNextStartedActivity();
        assertEquals(MarginUpgradeActivity.class.getName(), upgrade.getComponent().getClassName());

        grab(normal, "2401010007");   // 496: costs 200 score
        assertTrue(refusal(normal).contains("去赚积分"));
        assertEquals(MyScoreActivity.class.getName(), started());

        grab(normal, "2401010008");   // 492: needs more finished orders
        texts = refusal(normal);
        assertTrue(texts.toString(), texts.contains("查看我的单量"));
        assertTrue(main.threeLinearLayout.isSelected());   // the 我的 tab shows the order count

        click(main, R.id.secondLinearLayout);
        grab(normal, "2401010009");   // 494: needs the toolkit -> ring the service
        assertTrue(refusal(normal).contains("联系客服"));
        assertTrue(started().startsWith("tel:"));
        assertEquals(0, server.state().tasks(WORKER).stream()
                .filter(t -> t.get("orderNum").getAsString().startsWith("24010100")).count());
    }

    @Test
    public void workersNotApprovedCannotGrab() {
        GrabListFragment normal = grabTab("13800000004");   // under review
        grab(normal, "2401010001");
        assertTrue(refusal(normal).contains("账号未审核，无法参与抢单，请联系客服"));

        loginAs(UNAPPROVED);   // never sent his profile
        grab(normal, "2401010001");
        assertEquals(PerfectInfoActivity.class.getName(), started());
        assertEquals(1, server.state().order("2401010001").get("orderStatus").getAsInt());
    }

    @Test
    public void anExcellentOrderNeedsTheExcellentServiceOpened() {
        GrabListFragment normal = grabTab(WORKER);
        server.state().worker(WORKER).addProperty("isExcellent", 0);
        click(main, R.id.ll_vip);
        GrabListFragment excellent = list(main, 2);
        grab(excellent, "2401010003");
        DialogFragment dialog = (DialogFragment) excellent.getChildFragmentManager().findFragmentByTag("dialog_excellent");
        List<String> texts = visibleTexts(dialog.getView());
        assertTrue(texts.toString(), texts.contains("联系客服配备"));   // no toolkit yet
        assertNull(server.state().taskByOrder(WORKER, "2401010003"));
        assertTrue(normal.isAdded());
    }
}
