/*
 * Displays a worker's wallet balances by category and routes taps to detail lists, the margin
 * screen, a help dialog and withdrawal. Each resume asks WalletPresenter for fresh data. The data
 * comes back through onGetWalletInfo and is kept in mWorkerWallet for the withdraw check.
 * Withdrawal first needs a Wx binding: an unbound user gets BindWxDialog, and its confirm starts
 * WxUtils.authLogin. The auth result arrives as an event in onAuthWx, which asks the presenter to
 * bind, and onBindWxSuccess records the binding in the saved login info.
 */
package com.zenvitra.tchengitem.ui.my.wallet.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.zenvitra.baselib.base.BaseEventMsg;
import com.zenvitra.entity.LoginInfo;
import com.zenvitra.entity.WorkerWallet;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.MvpActivity;
import com.zenvitra.tchengitem.ui.my.margin.activity.MyMarginActivity;
import com.zenvitra.tchengitem.ui.my.wallet.WalletHelpDialog;
import com.zenvitra.tchengitem.ui.my.wallet.presenter.WalletPresenter;
import com.zenvitra.tchengitem.widget.BindWxDialog;
import com.zenvitra.util.ToastUtil;
import com.zenvitra.util.UMengUtils;
import com.zenvitra.util.UserManage;
import com.zenvitra.util.WxUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import utils.BigdUtils;

/**
 * 钱包类的 activity
 */

public class WalletActivity extends MvpActivity<WalletPresenter> implements View.OnClickListener,
        WalletPresenter.WalletView {

    private LinearLayout mLlWithdraw; //已提现
    private LinearLayout mLlWithdrawUncheck; //待提现
    private LinearLayout mLlWithdrawEnable; //可提现
    private LinearLayout mLlSalary; //工资
    private LinearLayout mLlTraffic; //交通补助
    private LinearLayout mLlAward; //奖励
    private LinearLayout mLlFine; //罚款

    private TextView mTvWithdrawUncheck; //待提现金额
    private TextView mTvWithdrawEnable; //可提现金额
    private TextView mTvSalary; //工资
    private TextView mTvTraffic; //交通补助
    private TextView mTvAward; //奖励
    private TextView mTvFine; //罚款
    private TextView mTvWithdraw; //已提现

    private Button mBtnSecurityFund; //保证金

    /**
     * Latest wallet snapshot from the presenter; it stays null until the first onGetWalletInfo,
     * which is why applyWithdraw checks it.
     */
    private WorkerWallet mWorkerWallet;

    /**
     * Read once in initView. Its isBindWx decides the withdraw path, and onBindWxSuccess updates
     * and saves this same object.
     */
    LoginInfo loginInfo;

    private ImageView mIvHelp;

    private LinearLayout mLlFreezing;
    private TextView mTvFreezing;

    public static void jumpTo(Context from) {
        Intent intent = new Intent(from, WalletActivity.class);
        from.startActivity(intent);
    }

    @Override
    protected void initView() {
        loginInfo = UserManage.getInstance().getLoginUserInfo();

        initTitle("钱包", true);

        // The right title text opens the detail list with type 0.
        mTitleRightText.setVisibility(View.VISIBLE);
        mTitleRightText.setText("  明细");

        mLlFreezing = findViewById(R.id.ll_freezing);
        mTvFreezing = findViewById(R.id.tv_freezing);

        mTvWithdraw = findViewById(R.id.tv_withdraw);
        mLlWithdraw = findViewById(R.id.ll_withdraw);

        mTvWithdrawEnable = findViewById(R.id.tv_withdraw_enable);
        mLlWithdrawEnable = findViewById(R.id.ll_withdraw_enable);

        mTvSalary = findViewById(R.id.tv_salary);
        mLlSalary = findViewById(R.id.ll_salary);

        mTvTraffic = findViewById(R.id.tv_traffic);
        mLlTraffic = findViewById(R.id.ll_traffic);

        mTvAward = findViewById(R.id.tv_award);
        mLlAward = findViewById(R.id.ll_award);

        mTvFine = findViewById(R.id.tv_fine);
        mLlFine = findViewById(R.id.ll_fine);

        mTvWithdrawUncheck = findViewById(R.id.tv_withdraw_uncheck);
        mLlWithdrawUncheck = findViewById(R.id.ll_withdraw_uncheck);

        mBtnSecurityFund = findViewById(R.id.btn_security_fund);
        mIvHelp = findViewById(R.id.iv_help);

        // Every row, the title text, the margin button and the help icon share this activity's
        // onClick, which dispatches by view id.
        mLlAward.setOnClickListener(this);
        mLlFreezing.setOnClickListener(this);
        mLlFine.setOnClickListener(this);
        mLlSalary.setOnClickListener(this);
        mLlTraffic.setOnClickListener(this);
        mLlWithdraw.setOnClickListener(this);
        mLlWithdrawEnable.setOnClickListener(this);
        mLlWithdrawUncheck.setOnClickListener(this);
        mTitleRightText.setOnClickListener(this);
        mBtnSecurityFund.setOnClickListener(this);
        mIvHelp.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        UMengUtils.addEvent("wallet");
    }

    @Override
    protected WalletPresenter initPresenter() {
        return new WalletPresenter();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wallet;
    }

    /**
     * Opts in to EventBus; onAuthWx depends on it to receive the Wx authorization result.
     */
    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so balances are fetched again after coming back from the
        // withdrawal or detail screens.
        mPresenter.getWalletInfo();
    }

    @Override
    public void onClick(View view) {
        // Each detail row opens WalletListActivity with the code that matches the getter its
        // TextView shows. For example, the salary row displays getType1 and opens type 1, and the
        // freezing row displays getType120 and opens 120.
        switch (view.getId()) {
            case R.id.title_left_img_btn:
                finish();
                break;
            case R.id.title_right_text:
                WalletListActivity.jumpTo(this, 0);
                break;
            case R.id.btn_security_fund: //保证金
                UMengUtils.addEvent("my_to_margin");
                MyMarginActivity.jumpTo(this);
                break;
            case R.id.iv_help:
                WalletHelpDialog.newInstance().show(getSupportFragmentManager(), "dialog_wallethelp");
                break;
            case R.id.ll_award:
                WalletListActivity.jumpTo(this, 3);
                break;
            case R.id.ll_fine:
                WalletListActivity.jumpTo(this, 4);
                break;
            case R.id.ll_salary:
                UMengUtils.addEvent("wallet_wage_click");
                WalletListActivity.jumpTo(this, 1);
                break;
            case R.id.ll_traffic:
                WalletListActivity.jumpTo(this, 12);
                break;
            case R.id.ll_withdraw:
                WalletListActivity.jumpTo(this, 5);
                break;
            case R.id.ll_withdraw_enable:
                UMengUtils.addEvent("wallet_enablewithdraw_click");
                // An unbound user is sent through Wx authorization instead of withdrawal. Once
                // binding succeeds, a later tap on this row reaches applyWithdraw.
                if (!loginInfo.isBindWx()) {
                    BindWxDialog bindWxDialog = BindWxDialog.newInstance();
                    // showNow adds the dialog synchronously, so the listener set next is attached
                    // to a dialog that already exists.
                    bindWxDialog.showNow(getSupportFragmentManager(), "bindwx");
                    bindWxDialog.setOnDialogClickListener(new BindWxDialog.OnDialogClickListener() {
                        @Override
                        public void onConfirmClick(DialogFragment dialogFragment) {
                            dialogFragment.dismiss();
                            WxUtils.authLogin(WalletActivity.this);
                        }
                    });
                } else {
                    applyWithdraw();
                }
                break;
            case R.id.ll_withdraw_uncheck:
                WalletListActivity.jumpTo(this, 6);
                break;
            case R.id.ll_freezing:
                UMengUtils.addEvent("wallet_freezing_click");
                WalletListActivity.jumpTo(this, 120);
                break;
            default:
                break;
        }
    }


    /**
     * Opens withdrawal with the type7 amount (the value shown as withdrawable) only when a
     * snapshot exists and BigdUtils.compare reports it above "0". Otherwise it shows the
     * no-withdrawable-amount toast.
     */
    private void applyWithdraw() {
        if (mWorkerWallet != null && BigdUtils.compare(mWorkerWallet.getType7(), "0") > 0) {
            WithdrawActivity.jumpTo(this, mWorkerWallet.getType7());
        } else {
            ToastUtil.showLong("您暂时没有可提现金额");
        }
    }


    /**
     * Delivered on the main thread. Only the auth-success type is acted on, and its string data is
     * handed to the presenter's bindWx.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthWx(BaseEventMsg<String> event) {
        String type = event.getType();
        switch (type) {
            case "eventmsg_auth_wx_success":
                mPresenter.bindWx(event.getData());
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetWalletInfo(WorkerWallet walletInfo) {
        // The snapshot is kept so applyWithdraw can read type7 later. Each TextView then gets the
        // string whose getter suffix matches the detail type its row opens.
        mWorkerWallet = walletInfo;
        mTvSalary.setText(mWorkerWallet.getType1());
        mTvTraffic.setText(mWorkerWallet.getType12());
        mTvAward.setText(mWorkerWallet.getType3());
        mTvFine.setText(mWorkerWallet.getType4());

        mTvWithdraw.setText(mWorkerWallet.getType5());
        mTvWithdrawUncheck.setText(mWorkerWallet.getType6());
        mTvWithdrawEnable.setText(mWorkerWallet.getType7());
        mTvFreezing.setText(mWorkerWallet.getType120());
    }

    @Override
    public void onBindWxSuccess() {
        loginInfo.setWxAuth(1);
        UserManage.getInstance().saveLoginUser(loginInfo);
    }
}
