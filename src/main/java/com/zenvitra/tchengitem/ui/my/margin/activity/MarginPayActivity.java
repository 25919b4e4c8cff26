/*
 * Shows the deposit amount, level name and benefits for upgrading to one target margin level, and
 * pays for it from the wallet or through WeChat Pay. Loading is chained: initData asks the
 * presenter for the wallet, onGetWalletInfo stores it and then requests the target level's
 * MarginBean, and onGetUpgradeMarginInfo fills the views and hides the wallet option when the
 * balance is short. The pay button hands the stored MarginBean to the presenter's wallet or WeChat
 * path, and a WeChat prepay result comes back through onGetWxPayInfo to be sent to the WeChat app.
 * Completion arrives as paySuccess, which broadcasts a margin-pay-success event and closes the
 * screen, or as a bus message that triggers the level update.
 */
package com.zenvitra.tchengitem.ui.my.margin.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenvitra.baselib.base.BaseEventMsg;
import com.zenvitra.entity.MarginBean;
import com.zenvitra.entity.WorkerWallet;
import com.zenvitra.entity.WxPayResult;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.MvpActivity;
import com.zenvitra.tchengitem.ui.my.margin.presenter.MarginPayPresenter;
import com.zenvitra.util.UMengUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import utils.BigdUtils;

public class MarginPayActivity extends MvpActivity<MarginPayPresenter> implements MarginPayPresenter.MarginPayVeiw, View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private TextView mTvAmount;
    private TextView mTvLevel;
    private LinearLayout mLlPrivilege;
    private LinearLayout mLlPaytype;
    private TextView mTvEquity;
    private RadioGroup mRgPayType;
    private RadioButton mRbWallet;
    private RadioButton mRbOrher;
    private Button mBtnPay;

    /**
     * Level read from the "level" extra in initData and passed to getMarginLevelList once the
     * wallet is known.
     */
    private int targetLevel;
    /**
     * Set only by onGetUpgradeMarginInfo with a non-null bean; while it is null the pay button
     * sends nothing.
     */
    MarginBean mTargetMarginBean;
    /**
     * Stays null until onGetWalletInfo runs; a null wallet makes onGetUpgradeMarginInfo hide the
     * wallet option.
     */
    private WorkerWallet mWorkerWallet;


    /**
     * Opens the payment screen for the given target level; a level of 1 makes initData finish the
     * screen.
     */
    public static void jumpTo(Context context, int level) {
        Intent intent = new Intent(context, MarginPayActivity.class);
        intent.putExtra("level", level);
        context.startActivity(intent);
    }

    @Override
    protected MarginPayPresenter initPresenter() {
        return new MarginPayPresenter();
    }

    @Override
    protected void initView() {
        initTitle("支付订单", true);
        mTitleBar.setBackgroundResource(R.color.col_f3f3f3);
        mTitleText.setTextColor(ContextCompat.getColor(this, R.color.black3));
        mTvAmount = findViewById(R.id.tv_amount);
        mTvLevel = findViewById(R.id.tv_level);
        mLlPrivilege = findViewById(R.id.ll_privilege);
        mLlPaytype = findViewById(R.id.ll_paytype);
        mTvEquity = findViewById(R.id.tv_equity);
        mRgPayType = findViewById(R.id.rg_pay_type);
        mRbWallet = findViewById(R.id.rb_wallet);
        mRbOrher = findViewById(R.id.rb_orher);
        mBtnPay = findViewById(R.id.btn_pay);
        mBtnPay.setOnClickListener(this);
        mRgPayType.setOnCheckedChangeListener(this);
        // Wallet is the default choice; onGetUpgradeMarginInfo may switch to the other option when
        // the balance cannot cover the amount.
        mRgPayType.check(R.id.rb_wallet);

    }

    @Override
    protected void initData() {
        // A missing extra falls back to 1, which is treated as no upgrade target and finishes the
        // activity.
        targetLevel = getIntent().getIntExtra("level", 1);
        if (targetLevel == 1) {
            finish();
        }
        // First step of the chain, so the balance is stored before the level data arrives.
        mPresenter.getWalletInfo();
    }

    @Override
    public void onGetUpgradeMarginInfo(MarginBean margin) {
        if (margin != null) {
            mTargetMarginBean = margin;
            mTvAmount.setText(margin.getAmount());
            if (TextUtils.isEmpty(margin.getSecurity())) {
                mTvEquity.setText(margin.getEquity());
            } else {
                // With a security text, full-width full stops in the equity text become semicolons
                // and the security text is appended; for example equity "A。B。" and security "C"
                // show "A;B;C".
                mTvEquity.setText(margin.getEquity().replace("。", ";") + margin.getSecurity());
            }
            mTvLevel.setText(margin.getLevelName());
            // When no wallet was loaded, or BigdUtils.compare ranks the type7 value below the
            // amount, the wallet choice is hidden and the other option is selected, so only that
            // path can be paid.
            if (mWorkerWallet == null || BigdUtils.compare(mWorkerWallet.getType7(), margin.getAmount()) < 0) {
                mRbWallet.setVisibility(View.GONE);
                mRbOrher.setChecked(true);
            }
        }
    }

    @Override
    public void onGetWalletInfo(WorkerWallet wallet) {
        mWorkerWallet = wallet;
        // Requested only after the wallet is stored, so the balance check in
        // onGetUpgradeMarginInfo can use it.
        mPresenter.getMarginLevelList(targetLevel);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_margin_pay;
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                UMengUtils.addEvent("margin_pay_click");
                // Nothing happens until the level data has loaded, and nothing is sent if neither
                // option is checked.
                if (mTargetMarginBean != null) {
                    if (mRbWallet.isChecked()) {
                        mPresenter.payWallet(mTargetMarginBean);
                    } else if (mRbOrher.isChecked()) {
                        mPresenter.payWechat(mTargetMarginBean);
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Runs on the main thread for every BaseEventMsg on the bus; only the margin WeChat success
     * type asks the presenter to update the worker's level.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayWXSuccess(BaseEventMsg msg) {
        String type = msg.getType();
        switch (type) {
            case "eventmsg_margin_wx_pay_success":
                //微信支付成功
                mPresenter.updateWorkerByMarginLevel(mTargetMarginBean);
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    public void paySuccess() {
        UMengUtils.addEvent("margin_pay_success");
        // Listeners react to this type: MarginUpgradeActivity closes and MyMarginActivity reloads
        // the current level.
        EventBus.getDefault().post(new BaseEventMsg("eventmsg_margin_pay_success"));
        finish();
    }

    @Override
    public void onGetWxPayInfo(WxPayResult info) {
        // Builds the WeChat Pay request from the server-prepared WxPayResult; packageValue is the
        // fixed "Sign=WXPay" and the partner, prepay id, nonce, timestamp and signature are copied
        // unchanged.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = info.getPartnerid();
        req.prepayId = info.getPrepayid();
        req.packageValue = "Sign=WXPay";
        req.nonceStr = info.getNonceStr();
        req.timeStamp = info.getTimeStamp();
        req.sign = info.getPaySign();
        api.sendReq(req);
    }
}
