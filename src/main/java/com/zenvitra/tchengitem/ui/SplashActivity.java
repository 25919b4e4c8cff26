package com.zenvitra.tchengitem.ui;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvitra.baselib.net.ApiException;
import com.zenvitra.entity.LoginInfo;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.MvpActivity;
import com.zenvitra.tchengitem.ui.login.LoginActivity;
import com.zenvitra.tchengitem.ui.login.presenter.SplashPresenter;
import com.zenvitra.util.ToastUtil;
import com.zenvitra.util.UserManage;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * The launcher. Asks the eight runtime permissions, then overlay access (both through
 * SplashActivityPermissionsDispatcher); a refusal only shows a toast. Then the stored token:
 * none -> LoginActivity; else SplashPresenter fetches the user with it -> MainActivity, or
 * LoginActivity when the server has no user (an expired token goes there through onFailed too).
 */
@RuntimePermissions
public class SplashActivity extends MvpActivity<SplashPresenter> implements SplashPresenter.SplashView {

    private boolean mTokenChecked = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.shell_activity_splash;
    }

    @Override
    protected SplashPresenter initPresenter() {
        return new SplashPresenter();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        SplashActivityPermissionsDispatcher.onAllowPermissionWithPermissionCheck(this);
    }

    @NeedsPermission({Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR,
            Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_CALL_LOG,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onAllowPermission() {
        SplashActivityPermissionsDispatcher.onAllowSystemAlertWithPermissionCheck(this);
    }

    @OnPermissionDenied({Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR,
            Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_CALL_LOG,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onDeniedPermission() {
        ToastUtil.show("未授予全部权限，部分功能将无法使用");
        SplashActivityPermissionsDispatcher.onAllowSystemAlertWithPermissionCheck(this);
    }

    @OnNeverAskAgain({Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR,
            Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_CALL_LOG,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onNeverAskPermission() {
        ToastUtil.show("权限已被拒绝，请在系统设置中开启");
        SplashActivityPermissionsDispatcher.onAllowSystemAlertWithPermissionCheck(this);
    }

    @NeedsPermission(Manifest.permission.SYSTEM_ALERT_WINDOW)
    void onAllowSystemAlert() {
        checkToken();
    }

    @OnPermissionDenied(Manifest.permission.SYSTEM_ALERT_WINDOW)
    void onDeniedSystemAlert() {
        ToastUtil.show("未开启悬浮窗权限，新订单提醒将无法显示");
        checkToken();
    }

    /** Runs once: stored token -> fetch the user, none -> login. */
    private void checkToken() {
        if (mTokenChecked) {
            return;
        }
        mTokenChecked = true;
        LoginInfo loginInfo = UserManage.getInstance().getLoginUserInfo();
        String token = loginInfo == null ? null : loginInfo.getToken();
        if (TextUtils.isEmpty(token)) {
            toLogin();
        } else {
            mPresenter.getUserInfoByToken(token);
        }
    }

    @Override
    public void onGetUserInfo() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void toLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /** An expired token goes to login through the base class; any other failure goes there too. */
    @Override
    public void onFailed(Throwable ex) {
        super.onFailed(ex);
        boolean expired = ex instanceof ApiException && ((ApiException) ex).isTokenExpried();
        if (!expired && !isFinishing()) {
            toLogin();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SplashActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SplashActivityPermissionsDispatcher.onActivityResult(this, requestCode);
    }
}
