package com.zenvitra.tchengitem.ui.my.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitra.entity.LoginInfo;
import com.zenvitra.entity.WorkerWallet;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.MvpActivity;
import com.zenvitra.tchengitem.ui.my.presenter.WalletPresenter;
import com.zenvitra.tchengitem.ui.my.wallet.activity.WalletListActivity;
import com.zenvitra.util.UserManage;

import utils.BigdUtils;

/**
 * Shows the worker's wallet totals and sends each row tap to a detail screen; WalletPresenter
 * loads the totals and returns them through onGetWalletInfo.
 */
public class WalletActivity extends MvpActivity<WalletPresenter> implements View.OnClickListener, WalletPresenter.WalletView {


    private TextView mTvWithdraw, mTvSalary, mTvTraffic, mTvAward, mTvFine, mTvWithdrawEnable;
    private LinearLayout mLlWithdraw, mLlWithdrawEnable;
    private LinearLayout mLlSalary;
    private LinearLayout mLlTraffic;
    private LinearLayout mLlAward;
    private LinearLayout mLlFine;
    /**
     * Last wallet received from the presenter. It stays null until the first successful load, and
     * the withdraw-enable row checks it before opening the withdraw screen.
     */
    private WorkerWallet mWorkerWallet;
    private TextView mTvWithdrawUncheck;
    private LinearLayout mLlWithdrawUncheck;
    LoginInfo loginInfo;
    ImageButton title_left_img_btn;
    TextView title_text, title_right_text;

    @Override
    protected void initView() {
        loginInfo = UserManage.getInstance().getLoginUserInfo();
        title_text = findViewById(R.id.title_text);
        title_right_text = findViewById(R.id.title_right_text);
        // The right title text is shown and labelled as the details link; it gets its own listener
        // below rather than the shared onClick.
        title_right_text.setVisibility(View.VISIBLE);
        title_right_text.setText("  明细");
        title_text.setText("钱包");
        title_left_img_btn = findViewById(R.id.title_left_img_btn);
        title_left_img_btn.setVisibility(View.VISIBLE);
        mTvWithdraw = (TextView) findViewById(R.id.tv_withdraw);
        mLlWithdraw = (LinearLayout) findViewById(R.id.ll_withdraw);
        mTvWithdrawEnable = (TextView) findViewById(R.id.tv_withdraw_enable);
        mLlWithdrawEnable = (LinearLayout) findViewById(R.id.ll_withdraw_enable);
        mTvSalary = (TextView) findViewById(R.id.tv_salary);
        mLlSalary = (LinearLayout) findViewById(R.id.ll_salary);
        mTvTraffic = (TextView) findViewById(R.id.tv_traffic);
        mLlTraffic = (LinearLayout) findViewById(R.id.ll_traffic);
        mTvAward = (TextView) findViewById(R.id.tv_award);
        mLlAward = (LinearLayout) findViewById(R.id.ll_award);
        mTvFine = (TextView) findViewById(R.id.tv_fine);
        mLlFine = (LinearLayout) findViewById(R.id.ll_fine);
        mTvWithdrawUncheck = (TextView) findViewById(R.id.tv_withdraw_uncheck);
        mLlWithdrawUncheck = (LinearLayout) findViewById(R.id.ll_withdraw_uncheck);
        // Every row layout and the back button share this activity's onClick, which switches on
        // the view id.
        mLlAward.setOnClickListener(this);
        mLlFine.setOnClickListener(this);
        mLlSalary.setOnClickListener(this);
        mLlTraffic.setOnClickListener(this);
        mLlWithdraw.setOnClickListener(this);
        mLlWithdrawEnable.setOnClickListener(this);
        mLlWithdrawUncheck.setOnClickListener(this);
        title_left_img_btn.setOnClickListener(this);
        // The details link opens the wallet list with type 0, while the rows in onClick pass 1 to
        // 6.
        title_right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //明細
                WalletListActivity.jumpTo(WalletActivity.this, 0);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected WalletPresenter initPresenter() {
        return new WalletPresenter();
    }

    /**
     * The wallet is requested on every resume rather than once in initData. This reloads the
     * totals when the user comes back from the withdraw or list screens, for example after a
     * withdrawal succeeds and that screen closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.getWalletInfo();
    }

    @Override
    public void onClick(View v) {
        // Each row opens WalletListActivity with a fixed type number: withdrawn total 5, salary 1,
        // traffic 2, award 3, fine 4, unchecked withdrawals 6.
        switch (v.getId()) {
            case R.id.ll_withdraw://累计提现
                WalletListActivity.jumpTo(this, 5);
                break;
            case R.id.ll_withdraw_enable://当前可提现
                // Opens WithdrawActivity only when a wallet has loaded and BigdUtils.compare ranks
                // its type7 value above "0". Before the first load the tap does nothing.
                if (mWorkerWallet != null && BigdUtils.compare(mWorkerWallet.getType7(), "0") > 0) {
                    // The amount passed here becomes the upper limit that WithdrawActivity checks
                    // typed input against.
                    WithdrawActivity.jumpTo(this, mWorkerWallet.getType7());
                }
                break;
            case R.id.ll_salary:
                WalletListActivity.jumpTo(this, 1);
                break;
            case R.id.ll_traffic:
                WalletListActivity.jumpTo(this, 2);
                break;
            case R.id.ll_award://奖励
                WalletListActivity.jumpTo(this, 3);
                break;
            case R.id.ll_fine:
                WalletListActivity.jumpTo(this, 4);
                break;
            case R.id.ll_withdraw_uncheck:
                WalletListActivity.jumpTo(this, 6);
                break;
            case R.id.title_left_img_btn:
                finish();
                break;
        }
    }

    /**
     * WalletPresenter calls this on the main thread, and only with a non-null wallet. It keeps the
     * wallet for the withdraw check and writes type1 to type7 into their text views, matching the
     * row types used in onClick.
     */
    @Override
    public void onGetWalletInfo(WorkerWallet workerWallet) {
        mWorkerWallet = workerWallet;
        mTvSalary.setText(mWorkerWallet.getType1());
        mTvTraffic.setText(mWorkerWallet.getType2());
        mTvAward.setText(mWorkerWallet.getType3());
        mTvFine.setText(mWorkerWallet.getType4());
        mTvWithdraw.setText(mWorkerWallet.getType5());
        mTvWithdrawUncheck.setText(mWorkerWallet.getType6());
        mTvWithdrawEnable.setText(mWorkerWallet.getType7());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wallet;
    }
}
