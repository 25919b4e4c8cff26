package com.zenvitra.net;

import com.google.gson.Gson;
import com.zenvitra.baselib.bean.ResponseBean;
import com.zenvitra.baselib.net.ApiException;
import com.zenvitra.baselib.net.RequestBodyBuilder;
import com.zenvitra.entity.LoginInfo;
import com.zenvitra.util.Contant;
import com.zenvitra.util.UserManage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * ServiceManager against the stub server: login, token header, envelope errors.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceManagerTest {

    private static final String PHONE = "13800000001";

    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.startForApp();
        UserManage.getInstance().clearLoginInfo();
    }

    @After
    public void tearDown() {
        UserManage.getInstance().clearLoginInfo();
        server.stop();
        System.clearProperty("zenvitra.host");
    }

    /** The login body as LoginPresenter builds it: md5(pwd + PASS_STRING), upper-cased. */
    private static RequestBody loginBody(String password) {
        return RequestBodyBuilder.getBuilder()
                .add("telephone", PHONE)
                .add("password", Contant.md5(password + Contant.PASS_STRING).toUpperCase())
                .build();
    }

    private static LoginInfo login(String password) {
        return ServiceManager.getApiService().login(loginBody(password)).blockingFirst().getData();
    }

    @Test
    public void loginGivesTokenAndUserInfoAnswersForThatWorker() {
        LoginInfo info = login("123456");
        assertNotNull(info);
        assertNotNull(info.getToken());
        assertFalse(info.getToken().isEmpty());

        UserManage.getInstance().saveLoginUser(info);
        LoginInfo me = ServiceManager.getApiService().getUserInfo().blockingFirst().getData();
        assertEquals("1", me.getId());
        assertEquals(PHONE, me.getTelephone());
        assertEquals(1, me.getApprovalStatus());
    }

    @Test
    public void wrongPasswordGivesServersCodeAndMsg() throws Exception {
        // What the server itself answers, read without ServiceManager
        Request request = new Request.Builder().url(server.url() + "/worker/login")
                .post(loginBody("654321")).build();
        ResponseBean<?> expected;
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            expected = new Gson().fromJson(response.body().string(), ResponseBean.class);
        }
        assertNotEquals(200, expected.getCode());

        try {
            login("654321");
            fail("a wrong password must fail");
        } catch (ApiException e) {
            assertEquals(expected.getCode(), e.getErrorCode());
            assertEquals(expected.getMsg(), e.getMessage());
        }
    }

    @Test
    public void unknownTokenIsTokenExpired() {
        LoginInfo stranger = new LoginInfo();
        stranger.setToken("no-such-token");
        UserManage.getInstance().saveLoginUser(stranger);
        try {
            ServiceManager.getApiService().getUserInfo().blockingFirst();
            fail("an unknown token must fail");
        } catch (ApiException e) {
            assertTrue(e.isTokenExpried());
        }
    }
}
