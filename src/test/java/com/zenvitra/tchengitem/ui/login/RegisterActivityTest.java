package com.zenvitra.tchengitem.ui.login;

import android.app.Activity;
import android.widget.Button;

import com.google.gson.JsonObject;
import com.zenvitra.tchengitem.AppTestBase;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register - send code, register; the new worker can log in. */
public class RegisterActivityTest extends AppTestBase {

    @Test
    public void sendCodeRegisterAndTheNewWorkerLogsIn() {
        String phone = "13900000009";
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_register);
        ShadowActivity.IntentForResult opened = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(100, opened.requestCode);
        RegisterActivity screen = start(RegisterActivity.class, opened.intent);

        type(screen, R.id.et_phone, phone);
        click(screen, R.id.btn_send_code);
        assertEquals("我们已发送一条验证短信到您的手机,请注意查收!", lastToast());
        Button send = screen.findViewById(R.id.btn_send_code);
        waitFor(() -> send.getText().toString().endsWith("秒后重试"));

        type(screen, R.id.et_name, "王阿姨");
        type(screen, R.id.et_code, server.state().smsCode(phone));
        type(screen, R.id.et_pwd, "qwe123");
        type(screen, R.id.et_pwd_confirm, "qwe123");
        click(screen, R.id.btn_comfirm);

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JsonObject worker = server.state().worker(phone);
        assertEquals("王阿姨", worker.get("name").getAsString());
        assertEquals(MainActivity.class.getName(),
                LoginActivityTest.logIn(phone, "qwe123").getComponent().getClassName());
    }
}
