/*
 * Shows each withdrawal fee band as a range text and a fee text in the item_withdraw_rule layout
 * through BaseQuickAdapter; WithdrawActivity fills it with the bands it fetches.
 */
package com.zenvitra.tchengitem.ui.my.wallet.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitra.entity.WithdrawFeeBean;
import com.zenvitra.tchengitem.R;

import utils.BigdUtils;

public class WithdrawRuleAdapter extends BaseQuickAdapter<WithdrawFeeBean, BaseViewHolder> {

    public WithdrawRuleAdapter() {
        super(R.layout.item_withdraw_rule);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawFeeBean item) {
        //可提现区间且不为零 则显示区间 如果区间为零按可提现区间无上限显示
        if(TextUtils.isEmpty(item.getPriceTwo()) || BigdUtils.compare(item.getPriceTwo(),"0")==0){
            helper.setText(R.id.tv_range,item.getPriceOne()+"以上" +",");
        }else {
            helper.setText(R.id.tv_range,item.getPriceOne() +" - " + item.getPriceTwo() + ",");
        }

        //手续费率
        if(TextUtils.isEmpty(item.getFeeRate())|| BigdUtils.compare(item.getFeeRate(),"0")==0){
            helper.setText(R.id.tv_rule,"不收手续费");
        }else {
            helper.setText(R.id.tv_rule, item.getFeeRate() + "%");
        }
    }
}
