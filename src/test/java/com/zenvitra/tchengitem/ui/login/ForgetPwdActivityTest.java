package com.zenvitra.tchengitem.ui.login;

import android.app.Activity;
import android.widget.Button;

import com.zenvitra.tchengitem.AppTestBase;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.ui.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Forgot password - the code the server sent resets the password; a wrong code is refused. */
public class ForgetPwdActivityTest extends AppTestBase {

    /** Opened from the login screen's 忘记密码, a code sent to phone and the countdown running. */
    private ForgetPwdActivity sendCode(String phone) {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.experience);
        ForgetPwdActivity screen = start(ForgetPwdActivity.class, nextStarted(login));
        type(screen, R.id.et_phone, phone);
        click(screen, R.id.btn_send_code);
        assertEquals("我们已发送一条验证短信到您的手机,请注意查收!", lastToast());
        Button send = screen.findViewById(R.id.btn_send_code);
        assertFalse(send.isEnabled());
        waitFor(() -> send.getText().toString().endsWith("秒后重试"));
        return screen;
    }

    private static void fill(Activity screen, String code, String password) {
        type(screen, R.id.et_code, code);
        type(screen, R.id.et_pwd, password);
        type(screen, R.id.et_pwd_confirm, password);
        click(screen, R.id.btn_confirm);
    }

    @Test
    public void issuedCodeResetsThePasswordAndTheNewOneLogsIn() {
        ForgetPwdActivity screen = sendCode(WORKER);
        fill(screen, server.state().smsCode(WORKER), "abc12345");

        assertEquals("密码修改成功请登录", lastToast());
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertNull(LoginActivityTest.logIn(WORKER, "123456"));
        assertEquals(MainActivity.class.getName(),
                LoginActivityTest.logIn(WORKER, "abc12345").getComponent().getClassName());
    }

    @Test
    public void wrongCodeIsRefused() {
        ForgetPwdActivity screen = sendCode(WORKER);
        String wrong = "000000".equals(server.state().smsCode(WORKER)) ? "111111" : "000000";
        fill(screen, wrong, "abc12345");

        assertEquals("验证码错误或已过期", lastToast());
        assertFalse(screen.isFinishing());
        assertEquals(MainActivity.class.getName(),
                LoginActivityTest.logIn(WORKER, "123456").getComponent().getClassName());
    }
}
