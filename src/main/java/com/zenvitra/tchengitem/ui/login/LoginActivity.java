/*
 * Runs the login screen, where a radio group switches between a phone and password form for the
 * worker role and a panel that opens a WeChat mini program for the consumer role. The password
 * form is checked locally in login() before the LoginPresenter is called, and the presenter
 * reports back through onGetUserInfo. That callback saves the user, sets up push and analytics,
 * stores settings in the "config" preferences and moves on to MainActivity. The username saved
 * there is read again by initData to fill in the phone field on the next visit. The static
 * jumpLogin helpers are how other screens log out: they clear the stored login and release the
 * sound player before opening this screen.
 */
package com.zenvitra.tchengitem.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.zenvitra.data.GlobalData;
import com.zenvitra.entity.LoginInfo;
import com.zenvitra.jpush.PushUtils;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.MvpActivity;
import com.zenvitra.tchengitem.ui.MainActivity;
import com.zenvitra.tchengitem.ui.common.WebViewActivity;
import com.zenvitra.tchengitem.ui.login.presenter.LoginPresenter;
import com.zenvitra.util.SharedPreferencesHelper;
import com.zenvitra.util.SoundUtils;
import com.zenvitra.util.SpanUtil;
import com.zenvitra.util.ToastUtil;
import com.zenvitra.util.UMengUtils;
import com.zenvitra.util.UpdateUtil;
import com.zenvitra.util.UserManage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import utils.AppUtils;
import utils.SystemUtils;

public class LoginActivity extends MvpActivity<LoginPresenter> implements View.OnClickListener, LoginPresenter.LoginView {
    EditText username;
    EditText password;
    Button login;
    TextView tvRegister;

    private RadioButton mRbWorker;
    private RadioButton mRbConsumer;
    private RadioGroup mRgRole;
    private RelativeLayout mRlLogin;
    TextView tvWxAPP;
    TextView experience;
    private LinearLayout mLlWxapp;
    private CheckBox cb;
    private TextView tvAgreement;

    /**
     * Clears the stored login and releases the sound player even when activity is null; only the
     * navigation is skipped then. NEW_TASK together with CLEAR_TASK empties the back stack, so
     * Back cannot return to a logged-in screen, and the caller is also finished.
     */
    public static void jumpLogin(Activity activity) {
        UserManage.getInstance().clearLoginInfo();
        SoundUtils.releasePlayer();
        if (activity != null) {
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /**
     * Works the same as the Activity overload, but the caller is not finished because a Context
     * has no finish(). NEW_TASK is required here anyway, since the context may not be an Activity.
     */
    public static void jumpLogin(Context context) {
        UserManage.getInstance().clearLoginInfo();
        SoundUtils.releasePlayer();
        if (context != null) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * setFlags replaces every flag on the intent with the caller's value, so the back stack is
     * cleared only if the caller passes the clear-task flags itself.
     */
    public static void jumpLogin(Activity activity, int flag) {
        UserManage.getInstance().clearLoginInfo();
        SoundUtils.releasePlayer();
        if (activity != null) {
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.setFlags(flag);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /**
     * Binds the views and wires the listeners. The role listener has to be registered before
     * mRgRole.check further down, so that the initial check runs it and sets up the panels.
     */
    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        cb = (CheckBox) findViewById(R.id.cb);
        tvAgreement = (TextView) findViewById(R.id.tv_agreement);
        login = (Button) findViewById(R.id.login);
        tvRegister = (TextView) findViewById(R.id.tv_register);
        password = (EditText) findViewById(R.id.password);
        username = (EditText) findViewById(R.id.username);
        experience = (TextView) findViewById(R.id.experience);
        tvWxAPP = (TextView) findViewById(R.id.tv_wxapp);
        mRgRole = (RadioGroup) findViewById(R.id.rg_role);
        mRbWorker = (RadioButton) findViewById(R.id.rb_worker);
        mRbConsumer = (RadioButton) findViewById(R.id.rb_consumer);
        mRlLogin = (RelativeLayout) findViewById(R.id.rl_login);
        mLlWxapp = (LinearLayout) findViewById(R.id.ll_wxapp);

        experience.setOnClickListener(this);
        login.setOnClickListener(this);
        tvWxAPP.setOnClickListener(this);
        // The agreement box always starts unchecked, so every login needs a fresh tick before
        // login() lets it through.
        cb.setChecked(false);
        tvRegister.setOnClickListener(this);
        mRbWorker.setText(new SpanUtils()
                .append("阿姨端")
                .setFontSize(18, true)
                .setBold()
                .append("(找工作)")
                .setFontSize(16, true)
                .create());
        mRbConsumer.setText(new SpanUtils()
                .append("客户端")
                .setFontSize(18, true)
                .setBold()
                .append("(找服务)")
                .setFontSize(16, true)
                .create());
        findViewById(R.id.logo).setOnClickListener(this);
        // Underlines characters 6 to 12, which covers the six characters of 《用户协议》 after the
        // six-character lead-in, and makes that part open the agreement page in WebViewActivity.
        SpanUtil.setUnderLine("已阅读并同意《用户协议》。", R.color.buttoncolor, 6, 12, tvAgreement, new SpanUtil.OnTextClickListener() {
            @Override
            public void onTextClick(View v) {
                WebViewActivity.jumpTo(LoginActivity.this, "https://api.maker.example/static/dist/global/UserAgreement.html");
            }
        });

        // Only one of the two panels is visible at a time: the consumer role shows the
        // mini-program panel, and the worker role shows the password form.
        mRgRole.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                SystemUtils.hideSoftKeyboard(LoginActivity.this);
                switch (checkedId) {
                    case R.id.rb_consumer:
                        UMengUtils.addEvent("login_wxapp");
                        mRlLogin.setVisibility(View.GONE);
                        mLlWxapp.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_worker:
                        UMengUtils.addEvent("login_worker");
                        mRlLogin.setVisibility(View.VISIBLE);
                        mLlWxapp.setVisibility(View.GONE);
                        break;
                }
            }
        });
        // Selecting the worker role here triggers the listener above, which shows the login form,
        // hides the mini-program panel and logs "login_worker".
        mRgRole.check(R.id.rb_worker);
        username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    UMengUtils.addEvent("login_phone");
                }
            }
        });
        password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    UMengUtils.addEvent("login_pwd");
                }
            }
        });
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UMengUtils.addEvent("login_agreement");
            }
        });
    }

    @Override
    protected void initData() {
        PushUtils.clearAllCusNotification(this);
        checkUpdate();
        // Reads the phone number that onGetUserInfo saved under "username"; with no earlier login
        // it falls back to "", which leaves the field empty.
        String username = (String) new SharedPreferencesHelper("config").getSharedPreference("username", "");
        this.username.setText(username);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs "login_worker" on every resume, whichever role is selected at that moment.
        UMengUtils.addEvent("login_worker");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.logo:
                // Counts taps on the logo in the shared GlobalData.unUploadCount. The debug toast
                // shows only at exactly 10 taps; taps after that keep counting without a toast.
                GlobalData.unUploadCount++;
                if (GlobalData.unUploadCount == 10) {
                    ToastUtil.showInDebug("unUploadCount==" + GlobalData.unUploadCount);
                }
                break;
            case R.id.login:
                UMengUtils.addEvent("login_click");
                SystemUtils.hideSoftKeyboard(this);
                login(username.getText().toString(), password.getText().toString(), cb.isChecked());
                break;
            case R.id.experience:
                SystemUtils.hideSoftKeyboard(this);
                ForgetPwdActivity.jumpTo(this);
                break;
            case R.id.tv_register:
                SystemUtils.hideSoftKeyboard(this);
                RegisterActivity.startForResult(this, REQUESTCODE_REGISTER);
                break;
            case R.id.tv_wxapp:
                UMengUtils.addEvent("login_wxapp_click");
                SystemUtils.hideSoftKeyboard(this);
                // When WeChat is installed, this builds a request for the release build of the
                // mini program and sends it through the WeChat SDK. Otherwise it shows a toast
                // asking the user to install WeChat.
                boolean weixinAvilible = AppUtils.isWeixinAvilible(getApplicationContext());
                if (weixinAvilible) {
                    IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");//微信开放平台注册的appid
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = "YOUR_MINI_PROGRAM_ID";//小程序原始id
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                    api.sendReq(req);//拉起小程序页面
                } else {
                    ToastUtil.show("请安装微信");
                }
                break;
        }
    }

    /**
     * RegisterActivity is started for a result under this code and returns RESULT_OK when
     * registration succeeds.
     */
    private static final int REQUESTCODE_REGISTER = 100;

    /**
     * Checks run in this order: empty phone, then empty password, then agreement unchecked, and
     * only the first failure is shown. For example, an empty phone plus an empty password shows
     * only the phone message. A value of only spaces is not equal to "", so it passes and goes to
     * the presenter.
     */
    public void login(String phone, String pwd, boolean isAgree) {
        if (phone.equals("")) {
            showToast("手机号不能为空");
        } else if (pwd.equals("")) {
            showToast("密码不能为空");
        } else if (!isAgree) {
            showToast("请勾选同意下方的《用户协议》");
        } else {
            mPresenter.login(phone, pwd);
        }
    }

    /**
     * Starts an update check. The no-update and failed cases are given empty callbacks, so the
     * login screen stays as it is in both.
     */
    public void checkUpdate() {
        UpdateUtil updateUtil = new UpdateUtil(this);
        updateUtil.checkUpdate(new UpdateUtil.UpdateCallback() {
            @Override
            public void onNoNeedUpdate() {

            }

            @Override
            public void checkFailed() {

            }
        });
    }

    @Override
    protected LoginPresenter initPresenter() {
        return new LoginPresenter();
    }

    /**
     * Called by the presenter once login succeeds. The user is saved first, so that the push tags,
     * analytics sign-in and preference writes below all work from the stored account.
     */
    @Override
    public void onGetUserInfo(LoginInfo user) {
        //保存用户信息
        UserManage.getInstance().saveLoginUser(user);

        //更新极光推送标识
        PushUtils.setUTagAndAlias(this, user);

        MobclickAgent.onProfileSignIn(user.getTelephone());
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper("config");
        // The server marks mute with 1; any other value turns do-not-disturb off. The same flag is
        // passed to the push SDK and written to preferences so the two stay in step.
        boolean isNoDisturbing = user.getIsMute() == 1;
        PushUtils.setMuteMode(getApplicationContext(), isNoDisturbing);
        sharedPreferencesHelper.put("isNoDisturbing", isNoDisturbing);
        sharedPreferencesHelper.put("isNoDisturbing_count", 1);
        // This saved phone number is what initData puts into the username field the next time this
        // screen opens.
        sharedPreferencesHelper.put("username", user.getTelephone());

        // The next screen is started before this one finishes, so Back from MainActivity does not
        // return to login.
        showSuccess();
        startActivity(new Intent(this, MainActivity.class));
        finish();
        showToast("登录成功");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }
}
