package com.zenvitra.tchengitem.ui.my.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.MvpActivity;
import com.zenvitra.tchengitem.ui.my.presenter.WithdrawPresenter;
import com.zenvitra.util.ToastUtil;

import utils.BigdUtils;

/**
 * Description:提现
 */
public class WithdrawActivity extends MvpActivity<WithdrawPresenter> implements View.OnClickListener, WithdrawPresenter.WithdrawView {


    private EditText mEtAmount;
    private Button mBtnWithdraw;
    /**
     * Largest amount the user may withdraw. jumpTo passes it as the "max" extra and initData reads
     * it; it is null if the screen starts without that extra.
     */
    private String max;
    ImageButton title_left_img_btn;
    TextView title_text, title_right_text;
    private ProgressDialog dialog;


    /**
     * Starts this screen with the withdrawable amount as a string extra. WalletActivity calls it
     * with the wallet's type7 value.
     */
    public static void jumpTo(Context context, String max) {
        Intent intent = new Intent(context, WithdrawActivity.class);
        intent.putExtra("max", max);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        title_text = findViewById(R.id.title_text);
        title_right_text = findViewById(R.id.title_right_text);
        title_text.setText("提现");
        title_left_img_btn = findViewById(R.id.title_left_img_btn);
        title_left_img_btn.setVisibility(View.VISIBLE);
        title_left_img_btn.setOnClickListener(this);
        // The right title text gets this listener, but onClick has no case for its id, so a tap on
        // it does nothing.
        title_right_text.setOnClickListener(this);
        mEtAmount = (EditText) findViewById(R.id.et_amount);
        mBtnWithdraw = (Button) findViewById(R.id.btn_withdraw);
        mBtnWithdraw.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        max = getIntent().getStringExtra("max");
    }

    @Override
    protected WithdrawPresenter initPresenter() {
        return new WithdrawPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_withdraw;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_img_btn:
                finish();
                break;
            case R.id.btn_withdraw:
                // The amount stays a string. BigdUtils compares it with max as text input, and
                // cashOut sends it to the server exactly as typed.
                String amount = mEtAmount.getText().toString();
                // An empty field shows a prompt and returns before the limit check, so nothing is
                // sent.
                if (TextUtils.isEmpty(amount)) {
                    ToastUtil.show(getApplicationContext(), "请输入提现金额");
                    return;
                }
                // For example, with max "50", typing "80" shows the over-limit toast and sends
                // nothing, while "30" goes to cashOut.
                if (BigdUtils.compare(amount, max) > 0) {
                    ToastUtil.show(getApplicationContext(), "不能超过可提现最大金额");
                } else {
                    mPresenter.cashOut(amount);
                }
                break;
        }

    }

    @Override
    public void onCashOutSuccess() {
        finish();
    }

    @Override
    public void onFailed(Throwable e) {
        super.onFailed(e);
    }
}
