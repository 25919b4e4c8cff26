package com.zenvitra.tchengitem.ui.my.wallet.activity;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.ui.my.MyTestBase;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Withdrawal - fee rules, the fee of an amount, confirm, the server's balance and records; refusals. */
public class WithdrawActivityTest extends MyTestBase {

    /** The withdraw screen as the wallet opens it ("max" = the withdrawable 315.00). */
    private WithdrawActivity fromWallet() {
        loginAs(WORKER);
        WalletActivity wallet = start(WalletActivity.class, new Intent(app(), WalletActivity.class));
        click(wallet, R.id.ll_withdraw_enable);
        return follow(wallet, WithdrawActivity.class);
    }

    /** Types the amount and taps 提现: the confirm dialog's "amount rate fee", or null when refused at once. */
    private static String ask(WithdrawActivity screen, String amount) {
        type(screen, R.id.et_amount, amount);
        click(screen, R.id.btn_withdraw);
        if (!showing(screen, "dialog_withdraw")) {
            return null;
        }
        View confirm = dialog(screen, "dialog_withdraw");
        return text(confirm, R.id.tv_money) + " " + text(confirm, R.id.tv_rate) + " " + text(confirm, R.id.tv_fee);
    }

    private static void answer(WithdrawActivity screen, int button) {
        dialog(screen, "dialog_withdraw").findViewById(button).performClick();
        idle();
    }

    @Test
    public void listsTheFeeRulesAndWithdrawsTheAmount() {
        WithdrawActivity screen = fromWallet();
        assertEquals("[1.00 - 100.00,, 2%, 100.00 - 500.00,, 1%, 500.00以上,, 不收手续费]",
                visibleTexts(screen.findViewById(R.id.rc_rule)).toString());
        assertEquals("200 1% ¥2.00", ask(screen, "200"));
        answer(screen, R.id.btn_ok);
        assertEquals("提现申请已提交，预计1-3个工作日到账", lastToast());
        assertTrue(screen.isFinishing());
        assertEquals("115.00", server.state().balance(WORKER));
        List<JsonObject> records = server.state().walletRecords(WORKER);
        JsonObject last = records.get(records.size() - 1);
        assertEquals("6 200.00 2.00", last.get("type") + " " + last.get("amount").getAsString() + " "
                + last.get("serviceCharge").getAsString());
    }

    @Test
    public void feeFollowsTheTierOfTheAmount() {
        loginAs(WORKER);   // as the wallet opens it for 600.00 withdrawable
        WithdrawActivity screen = start(WithdrawActivity.class, new Intent(app(), WithdrawActivity.class).putExtra("max", "600.00"));
        String[] shown = {"50 2% ¥1.00", "99.5 2% ¥1.990", "100 1% ¥1.00", "499 1% ¥4.99", "500 不收手续费 ¥0", "0.5 0% ¥0"};
        for (String expected : shown) {
            assertEquals(expected, ask(screen, expected.split(" ")[0]));
            answer(screen, R.id.btn_cancle);
        }
    }

    @Test
    public void refusedAmountsAreAnsweredAsTheCodeAndServerDo() {
        WithdrawActivity screen = fromWallet();
        assertEquals(null, ask(screen, ""));
        assertEquals("请输入提现金额", lastToast());
        assertEquals(null, ask(screen, "315.01"));
        assertEquals("不能超过可提现最大金额", lastToast());

        ask(screen, "0.5");   // below the lowest tier: the server refuses (999), one button
        answer(screen, R.id.btn_ok);
        View refused = dialog(screen, "dialog_failed");
        assertTrue(visibleTexts(refused).contains("单笔提现金额不能低于1.00元"));
        assertEquals(View.GONE, refused.findViewById(R.id.btn_cancle).getVisibility());
        refused.findViewById(R.id.btn_ok).performClick();
        idle();
        assertEquals("315.00", server.state().balance(WORKER));

        server.state().worker(WORKER).addProperty("wxAuth", 0);   // WeChat unbound meanwhile: 403, call service
        ask(screen, "100");
        answer(screen, R.id.btn_ok);
        refused = dialog(screen, "dialog_failed");
        assertEquals("[您还未绑定微信，不能提现, 取消, 联系客服]", visibleTexts(refused).toString());
        refused.findViewById(R.id.btn_ok).performClick();
        idle();
        assertEquals("tel:4008001234", nextStarted(screen).getDataString());
    }

    @Test
    public void withdrawBeforeTheFeeRulesArriveAsksForThemAgain() {
        loginAs(WORKER);
        System.setProperty("zenvitra.host", "http://127.0.0.1:1");   // the fee rules can't be fetched
        WithdrawActivity screen = start(WithdrawActivity.class, new Intent(app(), WithdrawActivity.class).putExtra("max", "315.00"));
        System.setProperty("zenvitra.host", server.url());
        assertEquals(null, ask(screen, "200"));
        assertEquals("200 1% ¥2.00", ask(screen, "200"));
    }
}
