package com.zenvitra.tchengitem.ui.my.wallet.activity;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.ui.my.MyTestBase;
import com.zenvitra.tchengitem.ui.my.margin.activity.MyMarginActivity;
import com.zenvitra.tchengitem.wxapi.WXEntryActivity;
import com.zenvitra.util.UserManage;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet - sums per type, where each sum leads, binding WeChat, the help dialog. */
public class WalletActivityTest extends MyTestBase {

    /** The wallet as the my tab opens it (no extras). */
    private WalletActivity wallet() {
        return start(WalletActivity.class, new Intent(app(), WalletActivity.class));
    }

    @Test
    public void showsTheSumsPerTypeAndEachOpensItsRecords() {
        loginAs(WORKER);
        WalletActivity wallet = wallet();
        int[] views = {R.id.tv_salary, R.id.tv_traffic, R.id.tv_award, R.id.tv_fine, R.id.tv_withdraw,
                R.id.tv_withdraw_uncheck, R.id.tv_withdraw_enable, R.id.tv_freezing};
        String[] sums = {"530.00", "40.00", "70.00", "20.00", "100.00", "50.00", "315.00", "195.00"};
        for (int i = 0; i < views.length; i++) {
            assertEquals(sums[i], text(wallet, views[i]));
        }
        int[] taps = {R.id.title_right_text, R.id.ll_salary, R.id.ll_traffic, R.id.ll_award, R.id.ll_fine,
                R.id.ll_withdraw, R.id.ll_withdraw_uncheck, R.id.ll_freezing};
        int[] types = {0, 1, 12, 3, 4, 5, 6, 120};
        for (int i = 0; i < taps.length; i++) {
            click(wallet, taps[i]);
            Intent records = nextStarted(wallet);
            assertEquals(WalletListActivity.class.getName(), records.getComponent().getClassName());
            assertEquals(types[i], records.getIntExtra("type", -1));
        }
        click(wallet, R.id.btn_security_fund);
        assertEquals(MyMarginActivity.class.getName(), nextScreen(wallet));

        click(wallet, R.id.iv_help);
        dialog(wallet, "dialog_wallethelp").findViewById(R.id.btn_colose).performClick();
        idle();
        assertFalse(showing(wallet, "dialog_wallethelp"));
    }

    @Test
    public void withdrawingFirstBindsWeChat() {
        server.state().worker(WORKER).addProperty("wxAuth", 0);
        loginAs(WORKER);
        WalletActivity wallet = wallet();
        shadowOf(app()).checkActivities(true);   // as on a phone without WeChat: its screen can't be started
        click(wallet, R.id.ll_withdraw_enable);
        dialog(wallet, "bindwx").findViewById(R.id.btn_ok).performClick();
        idle();
        assertEquals("您还没有安装微信，请先安装微信客户端", lastToast());   // no WeChat on this device

        SendAuth.Resp refused = new SendAuth.Resp();
        refused.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        assertTrue(start(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, refused)).isFinishing());
        assertEquals("已取消微信授权", lastToast());
        assertEquals(0, server.state().worker(WORKER).get("wxAuth").getAsInt());

        SendAuth.Resp granted = new SendAuth.Resp();
        granted.errCode = BaseResp.ErrCode.ERR_OK;
        granted.code = "0a1b2c3d";
        assertTrue(start(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, granted)).isFinishing());
        assertEquals(1, server.state().worker(WORKER).get("wxAuth").getAsInt());
        assertTrue(UserManage.getInstance().getLoginUserInfo().isBindWx());

        click(wallet, R.id.ll_withdraw_enable);
        Intent withdraw = nextStarted(wallet);
        assertEquals(WithdrawActivity.class.getName(), withdraw.getComponent().getClassName());
        assertEquals("315.00", withdraw.getStringExtra("max"));
    }
}
