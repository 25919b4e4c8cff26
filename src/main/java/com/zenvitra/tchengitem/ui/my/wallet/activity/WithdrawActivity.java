/*
 * Lets the user withdraw an amount no larger than the maximum handed in by jumpTo, using fee bands
 * fetched through WithdrawPresenter. initData reads the maximum and requests the bands, and
 * onGetRule stores them and shows them in the list. Tapping the withdraw button checks the entered
 * amount, picks the matching band and opens WithdrawDialog with the amount, fee and rule text;
 * confirming there calls cashOut. Success closes the screen, while a failure re-enables the button
 * and shows a dialog that can fetch help-service data and dial the first listed phone number.
 */
package com.zenvitra.tchengitem.ui.my.wallet.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitra.baselib.net.ApiException;
import com.zenvitra.entity.HelpServiceDetailEntity;
import com.zenvitra.entity.HelpServiceEntity;
import com.zenvitra.entity.WithdrawFeeBean;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.MvpActivity;
import com.zenvitra.tchengitem.ui.my.wallet.adapter.WithdrawRuleAdapter;
import com.zenvitra.tchengitem.ui.my.wallet.presenter.WithdrawPresenter;
import com.zenvitra.tchengitem.widget.WithdrawDialog;
import com.zenvitra.util.ToastUtil;
import com.zenvitra.util.UMengUtils;

import java.util.List;

import utils.BigdUtils;
import utils.SystemUtils;

import widget.CommonDialog;

public class WithdrawActivity extends MvpActivity<WithdrawPresenter> implements View.OnClickListener, WithdrawPresenter.WithdrawView {

    private RecyclerView mRcRule;
    private EditText mEtAmount;
    private Button mBtnWithdraw;
    private TextView mTvTips;
    private TextView mTvRule;

    /**
     * Largest withdrawable amount as a string, read from the "max" extra in initData and compared
     * with the entered amount on every tap.
     */
    private String max;

    /**
     * Fee bands from onGetRule; stays null until they arrive, which the withdraw tap checks before
     * working out a fee.
     */
    private List<WithdrawFeeBean> mRuleList;
    private WithdrawRuleAdapter mAdapter;

    /**
     * Starts this screen with the maximum stored under the "max" extra, the same key initData
     * reads back.
     */
    public static void jumpTo(Context context,String max){
        Intent intent=new Intent(context, WithdrawActivity.class);
        intent.putExtra("max",max);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        initTitle("提现",true);
        mEtAmount = findViewById(R.id.et_amount);
        mBtnWithdraw = findViewById(R.id.btn_withdraw);
        mTvTips = findViewById(R.id.tv_tips);
        mTvRule = findViewById(R.id.tv_rule);
        mRcRule = findViewById(R.id.rc_rule);

        mBtnWithdraw.setOnClickListener(this);
        mTvTips.setOnClickListener(this);
        mTvRule.setOnClickListener(this);

        mAdapter = new WithdrawRuleAdapter();
        mRcRule.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        max = getIntent().getStringExtra("max");
        mPresenter.rule();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected WithdrawPresenter initPresenter() {
        return new WithdrawPresenter();
    }

    @Override
    public void onCashOutSuccess() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_withdraw:
                SystemUtils.hideSoftKeyboard(WithdrawActivity.this);
                UMengUtils.addEvent("wallet_withdraw_click");
                String amount = mEtAmount.getText().toString();
                if (TextUtils.isEmpty(amount)) {
                    ToastUtil.show("请输入提现金额");
                    return ;
                }

                //提现不能超过最大限制
                if(BigdUtils.compare(amount,max)>0){
                    ToastUtil.show("不能超过可提现最大金额");
                    return ;
                }

                //手续费规则还没到(或获取失败): 重新获取
                if (mRuleList == null) {
                    ToastUtil.show("正在获取提现规则，请稍后再试");
                    mPresenter.rule();
                    return;
                }

                // Both stay null if no band matches the amount, and are passed to the dialog that
                // way.
                String fee = null;
                String rule = null;
                // Bands are checked in list order and the first match wins; a band covers priceOne
                // inclusive up to priceTwo exclusive, so with a 100 to 500 band an amount of 100
                // matches while 500 falls through to the next band.
                for (int i = 0; i <mRuleList.size() ; i++) {
                    WithdrawFeeBean bean = mRuleList.get(i);
                    if(BigdUtils.compare(amount,bean.getPriceOne())==-1){
                        continue;
                    }
                    //判断大小区间 为空算无限大
                    if(!TextUtils.isEmpty(bean.getPriceTwo()) && BigdUtils.compare(amount,bean.getPriceTwo())!=-1){
                        continue;
                    }
                    // A band with an empty priceTwo is open-ended and charges nothing, whatever
                    // its feeRate says.
                    if(TextUtils.isEmpty(bean.getPriceTwo())){
                        fee = BigdUtils.mul(amount,"0");
                        rule = "不收手续费";
                        break;

                    }else  {

                        // The rate is a percentage, so it is scaled by 0.01 first: an amount of
                        // 200 in a band with feeRate 2 gives mul(200, mul(2, 0.01)) and the rule
                        // text 2%.
                        rule = bean.getFeeRate() + "%";
                        //计算手续费
                        fee = BigdUtils.mul(amount, BigdUtils.mul(bean.getFeeRate(), "0.01"));
                        break;
                    }
                }

                WithdrawDialog dialog = WithdrawDialog.newInstance(amount, fee, rule);
                dialog.setOnDialogClickListener(new WithdrawDialog.OnDialogClickListener() {
                    // Counts confirms for this dialog only, so repeated confirm taps send at most
                    // one cashOut; each new button tap builds a new dialog with a fresh count.
                    int confirmCount=0;
                    @Override
                    public void onConfirmClick(DialogFragment dialog) {
                        // The button stays disabled until cancel, onFailed or showFailedDialog
                        // enables it again; on success the screen closes instead.
                        mBtnWithdraw.setEnabled(false);
                        if(confirmCount==0){
                            confirmCount++;
                            mPresenter.cashOut(amount);
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelClick() {
                        mBtnWithdraw.setEnabled(true);
                    }
                });
                dialog.show(getSupportFragmentManager(), "dialog_withdraw");

                break;
        }
    }

    @Override
    public void onGetRule(List<WithdrawFeeBean> ruleList) {
        // A null list closes the screen, so no withdrawal can start without fee bands.
        if(ruleList==null){
            finish();
            return;
        }
        mRuleList = ruleList;
        mAdapter.setNewData(mRuleList);
    }

    @Override
    public void onCashOutFailed(ApiException e) {
        showFailedDialog(e.getErrorCode(),e.getMessage());
    }

    @Override
    public void onFailed(Throwable e) {
        super.onFailed(e);
        mBtnWithdraw.setEnabled(true);
    }

    /**
     * Code 999 gets a single button whose confirm only dismisses; any other code offers a
     * help-service choice whose confirm requests help-service data, which onGetHelpServiceData
     * turns into a phone call.
     */
    private void showFailedDialog(final int code, String msg){
        mBtnWithdraw.setEnabled(true);
        CommonDialog fragment= CommonDialog.newInstance(msg,code != 999 ? new String[]{"联系客服","取消"}:new String[]{"确定"} );
        fragment.show(getSupportFragmentManager(),"dialog_failed");
        fragment.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onConfirmClick(DialogFragment dialog) {
                if(code != 999)
                    mPresenter.getHelpServiceData();
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onGetHelpServiceData(HelpServiceEntity data) {
        if(data!=null){
            // Only the first attribution service entry is dialed; a null or empty list shows the
            // same failure toast as null data.
            if(data.getAttributionService()!=null && !data.getAttributionService().isEmpty()){
                HelpServiceDetailEntity helpServiceDetailEntity = data.getAttributionService().get(0);
                SystemUtils.toCallPhone(WithdrawActivity.this,helpServiceDetailEntity.getPhoneNum());
            }else {
                ToastUtil.show("获取客服电话失败");
            }
        }else{
            ToastUtil.show("获取客服电话失败");
        }
    }
}
