/*
 * Binds each referral record to a row of item_invite_card_record, showing its telephone, bonus and
 * creation date as given, with no formatting.
 */
package com.zenvitra.tchengitem.ui.my.vipcard.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitra.entity.InviteCardRecordBean;
import com.zenvitra.tchengitem.R;

/**
 * 推广会员卡
 */
public class InviteCardAdapter extends BaseQuickAdapter<InviteCardRecordBean, BaseViewHolder> {
    public InviteCardAdapter() {
        super(R.layout.item_invite_card_record);
    }

    @Override
    protected void convert(BaseViewHolder holder, InviteCardRecordBean item) {
        // The name column shows the record's telephone value.
        holder.setText(R.id.tv_name, item.getTelephone());
        holder.setText(R.id.tv_amount, item.getBonus());
        holder.setText(R.id.tv_date, item.getCreateDate());
    }
}
