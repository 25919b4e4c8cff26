package com.zenvitra.tchengitem.ui.my.margin.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.ui.my.MyTestBase;
import com.zenvitra.tchengitem.ui.my.wallet.activity.WalletActivity;
import com.zenvitra.tchengitem.wxapi.WXPayEntryActivity;

import org.junit.Test;

import java.time.LocalDate;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Margin - level and rules, upgrade paid from the wallet or by WeChat (unpaid until WeChat answers), refund. */
public class MyMarginActivityTest extends MyTestBase {

    /** The margin screen as the wallet's button opens it. */
    private MyMarginActivity fromWallet() {
        loginAs(WORKER);
        WalletActivity wallet = start(WalletActivity.class, new Intent(app(), WalletActivity.class));
        click(wallet, R.id.btn_security_fund);
        return follow(wallet, MyMarginActivity.class);
    }

    /** The worker's last wallet record as "type amount frozenStatus". */
    private String lastRecord() {
        List<JsonObject> all = server.state().walletRecords(WORKER);
        JsonObject r = all.get(all.size() - 1);
        return r.get("type") + " " + r.get("amount").getAsString() + " " + r.get("frozenStatus");
    }

    private static String level(int level, String paid) {
        return app().getString(R.string.cur_level, level, paid);
    }

    @Test
    public void showsTheLevelAndUpgradesPayingFromTheWallet() {
        MyMarginActivity margin = fromWallet();
        assertEquals(level(2, "200.00"), text(margin, R.id.tv_cur_level));
        assertEquals("可抢2级及以下订单，优先派单保证金200元，用于订单服务保障", text(margin, R.id.tv_equity));
        assertEquals(3, rows(margin.findViewById(R.id.rc_more), R.id.tv_desc).size());   // levels 2 to 4

        click(margin, R.id.btn_upgrade);
        MarginUpgradeActivity upgrade = follow(margin, MarginUpgradeActivity.class);
        List<View> choices = rows(upgrade.findViewById(R.id.rc_level), R.id.rl_level);
        assertTrue(choices.get(2).findViewById(R.id.rl_level).isSelected());   // the next level, 3
        assertEquals(4, rows(upgrade.findViewById(R.id.rc_rule), R.id.tv_desc).size());

        click(upgrade, R.id.btn_topay);
        MarginPayActivity pay = follow(upgrade, MarginPayActivity.class);
        assertEquals("300.00", text(pay, R.id.tv_amount));   // only the difference 500 - 200
        assertTrue(((RadioButton) pay.findViewById(R.id.rb_wallet)).isChecked());
        click(pay, R.id.btn_pay);
        assertEquals(3, server.state().marginLevel(WORKER));
        assertEquals("15.00", server.state().balance(WORKER));
        assertEquals("8 300.00 0", lastRecord());
        assertTrue(pay.isFinishing() && upgrade.isFinishing());
        assertEquals(level(3, "500.00"), text(margin, R.id.tv_cur_level));
    }

    @Test
    public void weChatPayStaysUnpaidUntilWeChatAnswersPaid() {
        loginAs(WORKER);
        // as the grab list opens it when an order needs level 4 (refusal 495)
        MarginUpgradeActivity upgrade = start(MarginUpgradeActivity.class,
                new Intent(app(), MarginUpgradeActivity.class).putExtra("targetLevel", 4));
        List<View> choices = rows(upgrade.findViewById(R.id.rc_level), R.id.rl_level);
        assertTrue(choices.get(3).findViewById(R.id.rl_level).isSelected());
        assertFalse(choices.get(1).findViewById(R.id.rl_level).isEnabled());   // the current level 2
        click(upgrade, R.id.btn_topay);
        MarginPayActivity pay = follow(upgrade, MarginPayActivity.class);
        // 2 -> 4 costs 1000 - 200 = 800, more than the 315.00 withdrawable: WeChat only
        assertEquals("800.00", text(pay, R.id.tv_amount));
        assertEquals(View.GONE, pay.findViewById(R.id.rb_wallet).getVisibility());
        click(pay, R.id.btn_pay);
        JsonObject prepay = server.state().prepays(WORKER).get(0);
        assertEquals("800.00", prepay.get("amount").getAsString());
        assertFalse(prepay.get("_paid").getAsBoolean());
        assertEquals(2, server.state().marginLevel(WORKER));

        PayResp answer = new PayResp();
        answer.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        start(WXPayEntryActivity.class, fromWeChat(WXPayEntryActivity.class, answer));
        assertEquals("支付已取消", lastToast());
        assertEquals(2, server.state().marginLevel(WORKER));
        answer.errCode = BaseResp.ErrCode.ERR_OK;   // a paid answer, simulated by the test only
        assertTrue(start(WXPayEntryActivity.class, fromWeChat(WXPayEntryActivity.class, answer)).isFinishing());
        assertEquals(4, server.state().marginLevel(WORKER));
        assertTrue(prepay.get("_paid").getAsBoolean());
        assertEquals("9 800.00 0", lastRecord());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void refundDropsToLevelOneAndFreezesTheMoneyFifteenDays() {
        MyMarginActivity margin = fromWallet();
        click(margin, R.id.title_right_text);
        dialog(margin, "margin").findViewById(R.id.btn_ok).performClick();
        idle();
        assertEquals(1, server.state().marginLevel(WORKER));
        assertEquals("10 200.00 1", lastRecord());
        List<JsonObject> all = server.state().walletRecords(WORKER);
        assertEquals(LocalDate.now().plusDays(15).toString(), all.get(all.size() - 1).get("paymentDate").getAsString());
        assertEquals(level(1, "0.00"), text(margin, R.id.tv_cur_level));
        assertEquals(View.GONE, margin.findViewById(R.id.title_right_text).getVisibility());
        assertEquals(4, rows(margin.findViewById(R.id.rc_more), R.id.tv_desc).size());
    }
}
