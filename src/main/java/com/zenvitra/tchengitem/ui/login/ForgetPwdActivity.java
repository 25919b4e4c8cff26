/*
 * Resets a password by phone number: the user requests an SMS code, then submits the code along
 * with the new password entered twice. Each click is checked locally, with a toast on the first
 * failing rule, before anything reaches ForgetPwdPresenter, which reports back through the
 * ForgetPwdView callbacks. A successful send starts a once-a-second countdown on the activity's
 * Timer that keeps the send button disabled for about 60 seconds, while a failed send re-enables
 * it at once. A successful update returns RESULT_OK and closes the screen.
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

import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.MvpActivity;
import com.zenvitra.tchengitem.ui.login.presenter.ForgetPwdPresenter;
import com.zenvitra.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

import utils.SystemUtils;

public class ForgetPwdActivity extends MvpActivity<ForgetPwdPresenter> implements View.OnClickListener, ForgetPwdPresenter.ForgetPwdView{

    private EditText mEtPhone;
    private EditText mEtCode;
    private Button mBtnSendCode;
    private EditText mEtPwd;
    private EditText mEtPwdConfirm;
    private TextView mBtnConfirm;

    /**
     * Seconds left in the resend countdown; it is overwritten with 60 each time a countdown
     * starts.
     */
    private int time = 600;
    /**
     * One Timer serves the whole activity and is cancelled in onDestroy, so no tick can touch the
     * views after the screen is gone.
     */
    private Timer timer = new Timer();
    TimerTask task;

    public static void jumpTo(Activity activity) {
        activity.startActivity(new Intent(activity, ForgetPwdActivity.class));
    }

    @Override
    protected void initView() {
        initTitle("忘记密码", true);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtCode = (EditText) findViewById(R.id.et_code);
        mBtnSendCode = (Button) findViewById(R.id.btn_send_code);
        mEtPwd = (EditText) findViewById(R.id.et_pwd);
        mEtPwdConfirm = (EditText) findViewById(R.id.et_pwd_confirm);
        mBtnConfirm = (TextView) findViewById(R.id.btn_confirm);
        mBtnConfirm.setOnClickListener(this);
        mBtnSendCode.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected ForgetPwdPresenter initPresenter() {
        return new ForgetPwdPresenter();
    }

    /**
     * Returns false after a toast when the number is empty or fails the mobile-number format
     * check, and true otherwise.
     */
    private Boolean checkPhone(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.show("请输入手机号码");
            return false;
        }

        if (!SystemUtils.isMobileNO(phoneNumber)) {
            ToastUtil.show("手机号码格式错误");
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        // The phone text is read once, before the switch, so both buttons validate the same value.
        String phoneNumber = mEtPhone.getText().toString();
        switch (v.getId()) {

            case R.id.btn_send_code:
                if (!checkPhone(phoneNumber)) {
                    break;
                }
                // The button is disabled before the request so repeated taps cannot send several
                // codes; it is re-enabled by the countdown's end or by onSendCodeFailed.
                mBtnSendCode.setEnabled(false);
                mPresenter.sendCode(mEtPhone.getText().toString());
                break;
            case R.id.btn_confirm:
                SystemUtils.hideSoftKeyboard(this);
                String code = mEtCode.getText().toString();
                String pwd = mEtPwd.getText().toString();
                String pwdConfirm = mEtPwdConfirm.getText().toString();

                if (!checkPhone(phoneNumber)) {
                    break;
                }

                if (TextUtils.isEmpty(code)) {
                    ToastUtil.show("请输入验证码");
                    break;
                }

                // The code must be exactly 6 characters, while the password below only needs at
                // least 6.
                if (code.length() != 6) {
                    ToastUtil.show("验证码格式错误");
                    break;
                }

                if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.show("请输入密码");
                    break;
                }

                if (pwd.length() < 6) {
                    ToastUtil.show("密码格式错误");
                    break;
                }

                // An empty confirmation is rejected with the same mismatch message.
                if (TextUtils.isEmpty(pwdConfirm) || !pwdConfirm.equals(pwd)) {
                    ToastUtil.show("两次密码输入不一致");
                    break;
                }

                mPresenter.updatePwd(phoneNumber, pwd, code);
                break;
        }
    }

    @Override
    public void onSendCodeSuccess() {
        ToastUtil.show("我们已发送一条验证短信到您的手机,请注意查收!");
        task = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the button changes are posted to
                // the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Because the label is drawn before the decrement, a countdown from 60
                        // shows 60 down to 1 over the first 60 ticks, and the 61st tick, with time
                        // at 0, restores the button and stops the task.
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
        time = 60;
        // The first tick runs at once and each later one follows every 1000 ms.
        timer.schedule(task, 0, 1000);
    }

    @Override
    public void onSendCodeFailed(int recLen) {
        SystemUtils.hideSoftKeyboard(this);
        mBtnSendCode.setEnabled(true);
        mBtnSendCode.setBackgroundResource(R.drawable.corner_maincolor);
        mBtnSendCode.setTextColor(Color.parseColor("#FFFFFF"));
        mBtnSendCode.setText("获取验证码");
    }

    @Override
    public void onUpdatePwdSuccess() {
        showToast("密码修改成功请登录");
        // RESULT_OK with an empty Intent tells a caller that started this screen for a result that
        // the reset succeeded.
        setResult(RESULT_OK, new Intent());
        finish();
    }
}
