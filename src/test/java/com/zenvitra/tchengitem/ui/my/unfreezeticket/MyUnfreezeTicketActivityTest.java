package com.zenvitra.tchengitem.ui.my.unfreezeticket;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.ui.grab.TicketOrderListActivity;
import com.zenvitra.tchengitem.ui.my.MyTestBase;
import com.zenvitra.tchengitem.ui.my.wallet.activity.WalletListActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Unfreeze tickets - unused and expired tabs with their counts; explanation; use one; ticket centre. */
public class MyUnfreezeTicketActivityTest extends MyTestBase {

    @Test
    public void tabsCountUnusedAndExpiredTickets() {
        loginAs(WORKER);
        MyUnfreezeTicketActivity screen = start(MyUnfreezeTicketActivity.class,
                new Intent(app(), MyUnfreezeTicketActivity.class));
        assertEquals("未使用(2)", text(screen, R.id.tv_enable));   // tickets 1 and 2
        assertEquals("已失效(2)", text(screen, R.id.tv_disable));  // 3 used, 4 past its date
        List<Fragment> tabs = screen.getSupportFragmentManager().getFragments();
        List<View> unused = rows(tabs.get(0).getView().findViewById(R.id.recyclerView), R.id.tv_valid_date);
        assertEquals(2, unused.size());
        assertEquals(View.VISIBLE, unused.get(0).findViewById(R.id.v_touse).getVisibility());
        assertEquals(2, rows(tabs.get(1).getView().findViewById(R.id.recyclerView), R.id.tv_valid_date).size());

        click(screen, R.id.tv_disable);
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(screen.findViewById(R.id.tv_disable).isSelected());

        click(screen, R.id.iv_title_icon);
        assertTrue(visibleTexts(dialog(screen, "ticket_ex_dialog")).toString().contains("解冻券可用于解冻一笔冻结中的钱包金额"));
        dismiss(screen, "ticket_ex_dialog");

        unused.get(0).findViewById(R.id.v_touse).performClick();
        Intent use = nextStarted(screen);
        assertEquals(WalletListActivity.class.getName(), use.getComponent().getClassName());
        assertEquals(120, use.getIntExtra("type", 0));
        click(screen, R.id.title_right_text);
        assertEquals(TicketOrderListActivity.class.getName(), nextScreen(screen));
    }

    @Test
    public void aFailedRefreshOrLoadMoreEndsItsSpinnerAndKeepsThePage() {
        loginAs(WORKER);
        List<JsonObject> all = ReflectionHelpers.getField(server.state(), "tickets");
        for (int i = 0; i < 9; i++) {   // 11 unused tickets: two pages of 10
            JsonObject copy = server.state().tickets(WORKER).get(0).deepCopy();
            copy.addProperty("id", "10" + i);
            all.add(copy);
        }
        MyUnfreezeTicketActivity screen = start(MyUnfreezeTicketActivity.class,
                new Intent(app(), MyUnfreezeTicketActivity.class));
        View tab = screen.getSupportFragmentManager().getFragments().get(0).getView();
        SmartRefreshLayout refresh = tab.findViewById(R.id.refreshLayout);
        assertEquals(10, rows(tab.findViewById(R.id.recyclerView), R.id.tv_valid_date).size());

        System.setProperty("zenvitra.host", "http://127.0.0.1:1");   // the network is down
        refresh.autoRefresh();
        idle();
        assertFalse(refresh.isRefreshing());
        refresh.autoLoadMore();
        idle();
        assertFalse(refresh.isLoading());

        System.setProperty("zenvitra.host", server.url());
        refresh.autoLoadMore();   // page 2 again
        idle();
        assertEquals(11, rows(tab.findViewById(R.id.recyclerView), R.id.tv_valid_date).size());
    }
}
