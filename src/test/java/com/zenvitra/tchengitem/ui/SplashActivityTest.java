package com.zenvitra.tchengitem.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.zenvitra.entity.LoginInfo;
import com.zenvitra.tchengitem.AppTestBase;
import com.zenvitra.tchengitem.ui.login.LoginActivity;
import com.zenvitra.util.SharedPreferencesHelper;
import com.zenvitra.util.UserManage;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher - permissions, overlay access, stored token -> getUserInfo -> Main, else Login. */
public class SplashActivityTest extends AppTestBase {

    private static String next(Activity from) {
        return nextStarted(from).getComponent().getClassName();
    }

    private String storeToken(String phone) {
        LoginInfo stored = new LoginInfo();
        stored.setToken(server.state().issueToken(phone));
        UserManage.getInstance().saveLoginUser(stored);
        return stored.getToken();
    }

    @Test
    public void storedTokenFetchesTheUserAndOpensMain() {
        grantAll();
        ShadowSettings.setCanDrawOverlays(true);
        String token = storeToken(WORKER);

        SplashActivity splash = start(SplashActivity.class);

        assertEquals(MainActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
        LoginInfo user = UserManage.getInstance().getLoginUserInfo();
        assertEquals("1", user.getId());
        assertEquals(token, user.getToken());
        assertEquals(WORKER, new SharedPreferencesHelper("config").getSharedPreference("username", ""));
    }

    @Test
    public void noUserOrExpiredTokenGoesToLogin() {
        grantAll();
        ShadowSettings.setCanDrawOverlays(true);
        assertEquals(LoginActivity.class.getName(), next(start(SplashActivity.class)));

        storeToken(WORKER);
        server.state().expireTokens(WORKER);
        SplashActivity splash = start(SplashActivity.class);
        Intent login = nextStarted(splash);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(UserManage.getInstance().getLoginUserInfo());
        assertNull(nextStarted(splash));
    }

    /** Refused permissions (never-ask / rationale) and refused overlay only warn; the launch goes on. */
    @Test
    public void refusalsWarnAndTheLaunchGoesOn() {
        SplashActivity splash = start(SplashActivity.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertEquals(0, asked.requestCode);
        assertEquals(8, asked.requestedPermissions.length);
        int[] denied = new int[8];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);

        splash.onRequestPermissionsResult(0, asked.requestedPermissions, denied);
        assertEquals("权限已被拒绝，请在系统设置中开启", lastToast());
        ShadowActivity.IntentForResult overlay = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        assertEquals(1, overlay.requestCode);
        shadowOf(splash).receiveResult(overlay.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("未开启悬浮窗权限，新订单提醒将无法显示", lastToast());
        assertEquals(LoginActivity.class.getName(), next(splash));

        // a refusal the system may explain again; the overlay is then allowed on the settings page
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CALENDAR, true);
        SplashActivity again = start(SplashActivity.class);
        again.onRequestPermissionsResult(0, asked.requestedPermissions, denied);
        assertEquals("未授予全部权限，部分功能将无法使用", lastToast());
        overlay = shadowOf(again).getNextStartedActivityForResult();
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(again).receiveResult(overlay.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals(LoginActivity.class.getName(), next(again));
    }
}
