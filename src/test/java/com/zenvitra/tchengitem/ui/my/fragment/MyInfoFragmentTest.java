package com.zenvitra.tchengitem.ui.my.fragment;

import android.view.View;
import android.widget.TextView;

import com.zenvitra.baselib.base.BaseEventMsg;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.ui.MainActivity;
import com.zenvitra.tchengitem.ui.QRCodeActivity;
import com.zenvitra.tchengitem.ui.QingjiaActivity;
import com.zenvitra.tchengitem.ui.joke.JokeActivity;
import com.zenvitra.tchengitem.ui.login.LoginActivity;
import com.zenvitra.tchengitem.ui.my.MyTestBase;
import com.zenvitra.tchengitem.ui.my.activity.MessageActivity;
import com.zenvitra.tchengitem.ui.my.activity.MyRejectOrderListActivity;
import com.zenvitra.tchengitem.ui.my.activity.MyScoreActivity;
import com.zenvitra.tchengitem.ui.my.activity.NotificationSettingActivity;
import com.zenvitra.tchengitem.ui.my.activity.SignActivity;
import com.zenvitra.tchengitem.ui.my.help.activity.HelpCenterActivity;
import com.zenvitra.tchengitem.ui.my.info.activity.EditUserInfoActivity;
import com.zenvitra.tchengitem.ui.my.info.activity.MyPersonalInfoActivity;
import com.zenvitra.tchengitem.ui.my.info.activity.PerfectInfoActivity;
import com.zenvitra.tchengitem.ui.my.unfreezeticket.MyUnfreezeTicketActivity;
import com.zenvitra.tchengitem.ui.my.vipcard.InviteCardActivity;
import com.zenvitra.tchengitem.ui.my.wallet.activity.WalletActivity;
import com.zenvitra.util.UserManage;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The my tab inside MainActivity - what it shows, where each row leads, version check, logout. */
public class MyInfoFragmentTest extends MyTestBase {

    private MainActivity main;
    private View tab;

    /** MainActivity on the my tab, its own start-up update offer put away. */
    private void openMyTab(String phone) {
        loginAs(phone);
        grantAll();
        main = start(MainActivity.class);
        dialog(main, "update_dialog");
        dismiss(main, "update_dialog");
        click(main, R.id.threeLinearLayout);
        while (nextStarted(main) != null) { }
        tab = main.getSupportFragmentManager().findFragmentByTag(MyInfoFragment.class.getName()).getView();
    }

    private String tap(int row) {
        tab.findViewById(row).performClick();
        idle();
        return nextScreen(main);
    }

    private String shown(int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheWorkerAndEachRowOpensItsScreen() {
        openMyTab(WORKER);
        assertEquals("120", shown(R.id.tv_score));
        assertEquals("张师傅", shown(R.id.tv_noname));
        assertEquals("单量：36", shown(R.id.tv_order_num));
        assertEquals("点击查看资料", shown(R.id.tv_perfect));

        Object[][] rows = {{R.id.rl_wallet, WalletActivity.class}, {R.id.rl_unfreeze_ticket, MyUnfreezeTicketActivity.class},
                {R.id.rl_remind, NotificationSettingActivity.class}, {R.id.rl_reject, MyRejectOrderListActivity.class},
                {R.id.rl_leave, QingjiaActivity.class}, {R.id.re_code, QRCodeActivity.class},
                {R.id.rl_help, HelpCenterActivity.class}, {R.id.rl_score, MyScoreActivity.class},
                {R.id.rl_card, InviteCardActivity.class}, {R.id.re_joke, JokeActivity.class},
                {R.id.rl_info, MyPersonalInfoActivity.class}, {R.id.edit_userinfo, EditUserInfoActivity.class},
                {R.id.rl_msg, MessageActivity.class}};
        for (Object[] row : rows) {
            assertEquals(((Class<?>) row[1]).getName(), tap((Integer) row[0]));
        }
        assertEquals(View.GONE, tab.findViewById(R.id.rl_leave_sign).getVisibility());   // 签到 once enabled
        EventBus.getDefault().post(new BaseEventMsg<>("eventmsg_show_enablesign"));
        idle();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_leave_sign).getVisibility());
        assertEquals(SignActivity.class.getName(), tap(R.id.rl_leave_sign));
        tab.findViewById(R.id.re_home).performClick();   // navigation (AMap app) to the worker's home
        assertEquals("amapuri://route/plan/?dlat=39.9087&dlon=116.4605&dname=" + android.net.Uri.encode("北京市朝阳区建国路88号") + "&dev=1&t=1",
                nextStarted(main).getData().toString());

        tap(R.id.rl_version);   // server version 2 > installed 1: the update is offered
        dialog(main, "update_dialog");

        assertEquals(LoginActivity.class.getName(), tap(R.id.rl_logout));
        assertNull(UserManage.getInstance().getLoginUserInfo());
    }

    @Test
    public void guardedRowsAskAnUnapprovedWorkerToPerfectInfo() {
        openMyTab(UNAPPROVED);
        assertEquals("去完善", shown(R.id.tv_perfect));
        for (int row : new int[]{R.id.rl_unfreeze_ticket, R.id.rl_reject, R.id.rl_leave, R.id.re_home}) {
            assertNull(tap(row));
            assertTrue(visibleTexts(dialog(main, "dialog_perfact")).contains("您还未完善基本信息,暂无法使用该功能"));
            dismiss(main, "dialog_perfact");
        }
        assertEquals(NotificationSettingActivity.class.getName(), tap(R.id.rl_remind));   // not guarded
        tap(R.id.rl_reject);
        dialog(main, "dialog_perfact").findViewById(R.id.btn_ok).performClick();
        assertEquals(PerfectInfoActivity.class.getName(), nextScreen(main));
        assertEquals(PerfectInfoActivity.class.getName(), tap(R.id.rl_info));
    }
}
