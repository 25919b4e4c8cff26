package com.zenvitra.im;

import com.hyphenate.EMError;
import com.zenvitra.entity.LoginInfo;
import com.zenvitra.tchengitem.AppTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The IM login with the worker's Hyphenate account. The IM stand-in's server cannot be reached,
 * so the login reports its error code and keeps no IM user; without an IM account nothing is tried.
 */
public class EaseLoginHelperTest extends AppTestBase {

    private final List<String> answers = new ArrayList<>();

    private final EaseLoginHelper.EaseLoginCallback callback = new EaseLoginHelper.EaseLoginCallback() {
        @Override
        public void onEaseLoginSuccess() {
            answers.add("ok");
        }

        @Override
        public void onEaseLoginFailed(int code, String message) {
            answers.add("failed " + code);
        }
    };

    @Test
    public void loginReportsTheImServersAnswer() {
        LoginInfo me = loginAs(WORKER);
        new EaseLoginHelper().loginToEase(me, callback);
        idle();
        assertEquals("[failed " + EMError.SERVER_NOT_REACHABLE + "]", answers.toString());
        assertNull(DemoHelper.getInstance().getCurrentUserName());

        answers.clear();
        me.setHxPassword("");
        new EaseLoginHelper().loginToEase(me, callback);
        idle();
        assertTrue(answers.isEmpty());
    }
}
