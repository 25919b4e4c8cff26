package com.zenvitra.tchengitem.ui.grab;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvitra.entity.OrderBean;
import com.zenvitra.tchengitem.AppTestBase;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.ui.MainActivity;
import com.zenvitra.tchengitem.ui.my.unfreezeticket.MyUnfreezeTicketActivity;

import org.junit.Test;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ticket orders (TicketOrderListActivity, 抢券中心 of the unfreeze-ticket screen): list, explanation, grab. */
public class TicketOrderListActivityTest extends AppTestBase {

    @Test
    public void ticketOrdersAreListedExplainedAndGrabbed() {
        loginAs(WORKER);
        grantAll();
        MyUnfreezeTicketActivity tickets = start(MyUnfreezeTicketActivity.class);
        click(tickets, R.id.title_right_text);
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(TicketOrderListActivity.class.getName(), opened.getComponent().getClassName());
        TicketOrderListActivity screen = start(TicketOrderListActivity.class, opened);

        ListView rows = ((PullToRefreshListView) screen.findViewById(R.id.listview)).getRefreshableView();
        assertEquals(1, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
        assertEquals("2401010005", ((OrderBean) rows.getAdapter().getItem(1)).getOrderNum());   // Beijing's ticket order
        View row = rows.getAdapter().getView(1, null, rows);
        row.findViewById(R.id.iv_unfreeze_ticket_flag).performClick();
        idle();
        DialogFragment explain = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog_ticket_ex");
        assertTrue(visibleTexts(explain.getView()).contains("抢此单可获得2张解冻券"));
        explain.dismiss();

        row.findViewById(R.id.tv_grab).performClick();
        idle();
        assertEquals(2, server.state().taskByOrder(WORKER, "2401010005").get("_status").getAsInt());
        Intent main = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("恭喜您获得2张解冻券", main.getStringExtra("msg"));
        assertTrue(screen.isFinishing());
    }
}
