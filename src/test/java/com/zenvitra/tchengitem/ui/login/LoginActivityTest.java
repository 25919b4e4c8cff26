package com.zenvitra.tchengitem.ui.login;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenvitra.entity.LoginInfo;
import com.zenvitra.tchengitem.AppTestBase;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.ui.MainActivity;
import com.zenvitra.util.UserManage;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Worker login (form checks, server answer, stored user) and the consumer tab. */
public class LoginActivityTest extends AppTestBase {

    /** Logs in on the login screen as a user does; returns the screen it opened (null if none). */
    static Intent logIn(String phone, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.username, phone);
        type(login, R.id.password, password);
        ((CheckBox) login.findViewById(R.id.cb)).setChecked(true);
        click(login, R.id.login);
        return nextStarted(login);
    }

    @Test
    public void incompleteFormsAndWrongPasswordAreRefused() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.login);
        assertEquals("手机号不能为空", lastToast());
        type(login, R.id.username, WORKER);
        click(login, R.id.login);
        assertEquals("密码不能为空", lastToast());
        type(login, R.id.password, "123456");
        click(login, R.id.login);
        assertEquals("请勾选同意下方的《用户协议》", lastToast());

        assertNull(logIn(WORKER, "654321"));
        assertEquals("手机号或密码错误", lastToast());
        assertNull(UserManage.getInstance().getLoginUserInfo());
    }

    @Test
    public void rightPasswordStoresTheUserAndOpensMain() {
        Intent next = logIn(WORKER, "123456");

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("登录成功", lastToast());
        LoginInfo user = UserManage.getInstance().getLoginUserInfo();
        assertEquals("张师傅", user.getName());
        assertFalse(user.getToken().isEmpty());
        // the phone is offered again on the next visit
        assertEquals(WORKER, ((TextView) start(LoginActivity.class).findViewById(R.id.username)).getText().toString());
    }

    @Test
    public void consumerTabOpensTheMiniProgramPanelAndNeedsWeChat() {
        LoginActivity login = start(LoginActivity.class);
        ((RadioButton) login.findViewById(R.id.rb_consumer)).setChecked(true);
        assertEquals(View.GONE, login.findViewById(R.id.rl_login).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_wxapp).getVisibility());

        click(login, R.id.tv_wxapp);
        assertEquals("请安装微信", lastToast());
        assertNull(nextStarted(login));
        assertTrue(visibleTexts(login.getWindow().getDecorView()).contains("客户请在微信小程序中下单"));
    }
}
