/*
 * Runs the sign-up form: it sends an SMS code to the phone number, checks the form locally, then
 * hands a LoginInfo to RegisterPresenter. The presenter answers through onSendCodeSuccess or
 * onSendCodeFailed, which drive the send button's countdown, and through onRegisterSuccess, which
 * returns RESULT_OK to the screen that started this one. The countdown runs on a shared Timer, but
 * every button change is posted back to the UI thread. onActivityResult can also preload
 * loginInfo, so fields the form does not set carry into the register call.
 */
package com.zenvitra.tchengitem.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.zenvitra.entity.LoginInfo;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.MvpActivity;
import com.zenvitra.tchengitem.ui.login.presenter.RegisterPresenter;
import com.zenvitra.util.NetUtils;
import com.zenvitra.util.ToastUtil;
import com.zenvitra.util.UMengUtils;

import java.util.Timer;
import java.util.TimerTask;

import utils.SystemUtils;

public class RegisterActivity extends MvpActivity<RegisterPresenter> implements View.OnClickListener, RegisterPresenter.RegisterView {

    private EditText mEtName;
    private EditText mEtPhone;
    private EditText mEtCode;
    private Button mBtnSendCode;
    private EditText mEtPwd;
    private EditText mEtPwdConfirm;
    private TextView mBtnComfirm;
    LoginInfo loginInfo;
    boolean sendState = true;
    TimerTask task;
    /**
     * Counts down the seconds left before a new code can be requested. onSendCodeSuccess sets it
     * to 60 before every countdown, so each countdown starts from 60.
     */
    private int time = 600;
    /**
     * A single Timer is reused for every countdown; each successful send schedules a new task on
     * it.
     */
    private Timer timer = new Timer();

    /**
     * The caller's request code comes back in its onActivityResult when this screen finishes with
     * a result.
     */
    public static void startForResult(Activity activity, int code) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivityForResult(intent, code);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.maincolor);
        initTitle("注册", true);
        mEtName = (EditText) findViewById(R.id.et_name);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtCode = (EditText) findViewById(R.id.et_code);
        mBtnSendCode = (Button) findViewById(R.id.btn_send_code);
        mEtPwd = (EditText) findViewById(R.id.et_pwd);
        mEtPwdConfirm = (EditText) findViewById(R.id.et_pwd_confirm);
        mBtnComfirm = (TextView) findViewById(R.id.btn_comfirm);

        mBtnComfirm.setOnClickListener(this);
        mBtnSendCode.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        UMengUtils.addEvent("regist");
        mEtName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    UMengUtils.addEvent("regist_username");
                }
            }
        });
        mEtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    UMengUtils.addEvent("regist_phone");
                }
            }
        });
        mEtCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    UMengUtils.addEvent("regist_code");
                }
            }
        });
        mEtPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    UMengUtils.addEvent("regist_pwd");
                }
            }
        });
        mEtPwdConfirm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    UMengUtils.addEvent("regist_pwd_again");
                }
            }
        });
    }


    @Override
    protected RegisterPresenter initPresenter() {
        return new RegisterPresenter();
    }


    /**
     * Returns false after showing a toast for an empty number or one rejected by
     * SystemUtils.isMobileNO. Both the send-code and confirm paths use it, so the two give the
     * same messages.
     */
    private Boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("请输入手机号码");
            return false;
        } else if (!SystemUtils.isMobileNO(phone)) {
            ToastUtil.show("手机号码格式错误");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // The phone text is read once, before the switch, and both branches use it.
        String phone = mEtPhone.getText().toString();
        switch (v.getId()) {
            case R.id.btn_send_code:
                if (!checkPhone(phone)) {
                    return;
                }
                // The button is disabled before the request so repeated taps cannot send several
                // codes. It is enabled again only by onSendCodeFailed or when the countdown
                // reaches zero.
                mBtnSendCode.setEnabled(false);
                mPresenter.sendCode(mEtPhone.getText().toString());
                break;
            case R.id.btn_comfirm:
                UMengUtils.addEvent("regist_click");
                SystemUtils.hideSoftKeyboard(this);
                // The network check comes before any field checks, so with no connection the user
                // sees only the network toast.
                if (!NetUtils.isOpenNetwork(this)) {
                    Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
                    return;
                }
                String code = mEtCode.getText().toString();
                String name = mEtName.getText().toString();
                String pwd = mEtPwd.getText().toString();
                String pwdConfirm = mEtPwdConfirm.getText().toString();


                // Names that are empty or made only of whitespace are rejected, though the
                // untrimmed name is what gets sent.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
                    ToastUtil.show("请输入用户名");
                    return;
                }
                if (!checkPhone(phone)) {
                    return;
                }
                // The code must be exactly six characters. For example, "12345" or "1234567" shows
                // the format error.
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.show("请输入验证码");
                    return;

                } else if (code.length() != 6) {
                    ToastUtil.show("验证码格式错误");
                    return;
                }
                // The password needs at least six characters; there is no upper limit and no check
                // on which characters are used.
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.show("请输入密码");
                    return;

                } else if (pwd.length() < 6) {
                    ToastUtil.show("密码格式错误");
                    return;
                }
                if (!pwdConfirm.equals(pwd)) {
                    ToastUtil.show("两次密码输入不一致");
                    return;

                }
                // The object is reused if onActivityResult filled it in, so only telephone, name,
                // code and password are overwritten here.
                if (loginInfo == null) {
                    loginInfo = new LoginInfo();
                }
                loginInfo.setTelephone(phone);
                loginInfo.setName(name);
                loginInfo.setCode(code);
                loginInfo.setPassword(pwd);
                mPresenter.register(loginInfo);
                break;
        }

    }

    /**
     * Starts a one-second countdown on the send button. With time set to 60, the first tick runs
     * at once and shows "60秒后重试", then 59 and so on down to 1. The tick at 0 re-enables the
     * button, restores its style and text, and cancels the task; that is 61 ticks in all.
     */
    @Override
    public void onSendCodeSuccess() {
        ToastUtil.show("我们已发送一条验证短信到您的手机,请注意查收!");
        task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cancelling the task from inside its own tick stops any later runs. The
                        // shared timer stays alive, so a later send can schedule a new countdown
                        // on it.
                        if (time <= 0) {
                            mBtnSendCode.setEnabled(true);
                            mBtnSendCode.setBackgroundResource(R.drawable.corner_maincolor);
                            mBtnSendCode.setTextColor(Color.parseColor("#FFFFFF"));
                            mBtnSendCode.setText("获取验证码");
                            task.cancel();
                        } else {
                            mBtnSendCode.setText(time + "秒后重试");
                            mBtnSendCode.setBackgroundResource(R.drawable.corner_gray);
                            mBtnSendCode.setTextColor(Color.parseColor("#FFFFFF"));
                        }
                        time--;
                    }
                });
            }
        };
        // Set after the task is built but before it is scheduled, so the first tick, which has no
        // delay, already sees 60.
        time = 60;
        timer.schedule(task, 0, 1000);
    }

    /**
     * Puts the button back in its ready state at once, so the user can try again without waiting.
     */
    @Override
    public void onSendCodeFailed(int code) {
        mBtnSendCode.setEnabled(true);
        mBtnSendCode.setBackgroundResource(R.drawable.corner_maincolor);
        mBtnSendCode.setTextColor(Color.parseColor("#FFFFFF"));
        mBtnSendCode.setText("获取验证码");
    }

    @Override
    public void onLoginSuccess() {

    }

    /**
     * For request code REQUESTCODE_MORE, RESULT_OK passes the returned data up and closes this
     * screen. Any other result that carries data keeps the returned LoginInfo, so the next confirm
     * reuses it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE_MORE && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        } else if (requestCode == REQUESTCODE_MORE && data != null) {
            loginInfo = (LoginInfo) data.getSerializableExtra("data");
        }
    }

    private static final int REQUESTCODE_MORE = 100;

    /**
     * Returns RESULT_OK with an empty intent to the screen that started this one for a result,
     * then closes.
     */
    @Override
    public void onRegisterSuccess() {
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_register;
    }
}
