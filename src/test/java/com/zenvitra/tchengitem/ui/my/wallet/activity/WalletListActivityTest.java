package com.zenvitra.tchengitem.ui.my.wallet.activity;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.ui.grab.TicketOrderListActivity;
import com.zenvitra.tchengitem.ui.my.MyTestBase;
import com.zenvitra.tchengitem.ui.my.unfreezeticket.MyUnfreezeTicketActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Wallet records by type and the frozen ones; unfreezing with a ticket and without one (205). */
public class WalletListActivityTest extends MyTestBase {

    /** The records screen as the wallet's row opens it. */
    private WalletListActivity fromWallet(int row) {
        loginAs(WORKER);
        WalletActivity wallet = start(WalletActivity.class, new Intent(app(), WalletActivity.class));
        click(wallet, row);
        return follow(wallet, WalletListActivity.class);
    }

    private static List<View> records(WalletListActivity screen) {
        return rows(((PullToRefreshListView) screen.findViewById(R.id.listview)).getRefreshableView(), R.id.info_time);
    }


    @Test
    public void recordsOfOneTypeShowTheirCategoryAndFee() {
        WalletListActivity screen = fromWallet(R.id.ll_withdraw);
        List<View> rows = records(screen);
        assertEquals(1, rows.size());
        List<String> shown = visibleTexts(rows.get(0));
        assertTrue(shown.toString(), shown.contains("类别：已提现"));
        assertTrue(shown.contains("金额：￥100.00"));
        assertTrue(shown.contains("¥2.00"));
        assertTrue(shown.contains("提现到微信，实际到账98.00元"));
        assertEquals(View.GONE, rows.get(0).findViewById(R.id.btn_unfreeze).getVisibility());
    }

    @Test
    public void frozenRecordsUnfreezeWithATicketUntilNoneIsLeft() {
        WalletListActivity screen = fromWallet(R.id.ll_freezing);
        List<View> rows = records(screen);
        assertEquals(3, rows.size());   // records 16, 5, 8, newest first
        assertTrue(visibleTexts(rows.get(0)).contains("金额：￥25.00"));

        rows.get(0).findViewById(R.id.btn_unfreeze).performClick();
        idle();
        assertTrue(visibleTexts(dialog(screen, "dialog_unfreeze_success")).contains("解冻成功"));
        dismiss(screen, "dialog_unfreeze_success");
        assertEquals(0, frozen(16));
        assertEquals(2, records(screen).size());
        assertEquals(1, usedTickets());

        records(screen).get(0).findViewById(R.id.btn_unfreeze).performClick();
        idle();
        dismiss(screen, "dialog_unfreeze_success");
        assertEquals(2, usedTickets());

        records(screen).get(0).findViewById(R.id.btn_unfreeze).performClick();   // no ticket left: 205
        idle();
        View none = dialog(screen, "dialog_unfreeze_failed");
        assertTrue(visibleTexts(none).contains("您还没有解冻券，赶紧去抢券吧！"));
        assertEquals(1, records(screen).size());
        none.findViewById(R.id.tv_content).performClick();
        assertEquals(TicketOrderListActivity.class.getName(), nextScreen(screen));

        MyUnfreezeTicketActivity tickets = start(MyUnfreezeTicketActivity.class); // the used ones now count as spent
        assertEquals("未使用(0)", text(tickets, R.id.tv_enable));
        assertEquals("已失效(4)", text(tickets, R.id.tv_disable));
    }

    private int frozen(long id) {
        for (JsonObject r : server.state().walletRecords(WORKER)) {
            if (r.get("id").getAsLong() == id) {
                return r.get("frozenStatus").getAsInt();
            }
        }
        throw new AssertionError("no record " + id);
    }

    private int usedTickets() {
        int used = 0;
        for (JsonObject t : server.state().tickets(WORKER)) {
            used += t.has("_walletId") ? 1 : 0;
        }
        return used;
    }
}
