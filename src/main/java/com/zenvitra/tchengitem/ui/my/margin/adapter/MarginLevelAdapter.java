/*
 * Binds one margin level per row, showing its level, fee, privilege and optional guarantee text,
 * and disables every level at or below curLevel, so only higher levels are enabled and show a
 * selected state.
 */
package com.zenvitra.tchengitem.ui.my.margin.adapter;

import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitra.entity.MarginBean;
import com.zenvitra.tchengitem.R;

public class MarginLevelAdapter extends BaseQuickAdapter<MarginBean, BaseViewHolder> {
    /**
     * Threshold for enabling rows: a level is enabled only if it is greater than this value.
     */
    private int curLevel;

    public MarginLevelAdapter(int curLevel) {
        super(R.layout.item_privilege_level);
        this.curLevel = curLevel;
    }

    /** The worker's level once known (levels up to it cannot be chosen). */
    public void setCurLevel(int curLevel) {
        // Only rows bound after this call use the new value; rows already on screen change once
        // the adapter rebinds them, for example after notifyDataSetChanged.
        this.curLevel = curLevel;
    }

    @Override
    protected void convert(BaseViewHolder helper, MarginBean bean) {
        helper.setText(R.id.tv_level, bean.getLevel() + "级");
        helper.setText(R.id.tv_fee, bean.getAmount() + "元");
        helper.setText(R.id.tv_equity, "抢单特权：" + bean.getEquity());
        // With no guarantee text the row hides tv_security; setGone(id, false) makes the view GONE
        // and setGone(id, true) makes it visible.
        if (TextUtils.isEmpty(bean.getSecurity())) {
            helper.setGone(R.id.tv_security, false);
        } else {
            helper.setText(R.id.tv_security, "尊享保障：" + bean.getSecurity());
            helper.setGone(R.id.tv_security, true);
        }

        RelativeLayout rlLevel = helper.getView(R.id.rl_level);
        // Example with curLevel 2: levels 1 and 2 are disabled, while level 3 is enabled and its
        // selected state follows isChecked.
        if (bean.getLevel() <= curLevel) {
            rlLevel.setEnabled(false);
            helper.setEnabled(R.id.tv_level, false);
            helper.setEnabled(R.id.tv_fee, false);
            helper.setEnabled(R.id.tv_fee_title, false);
            helper.setEnabled(R.id.tv_equity, false);
            helper.setEnabled(R.id.tv_security, false);
        } else {
            rlLevel.setEnabled(true);
            helper.setEnabled(R.id.tv_level, true);
            helper.setEnabled(R.id.tv_fee, true);
            helper.setEnabled(R.id.tv_fee_title, true);
            helper.setEnabled(R.id.tv_equity, true);
            helper.setEnabled(R.id.tv_security, true);
            if (bean.isChecked()) {
                rlLevel.setSelected(true);
            } else {
                rlLevel.setSelected(false);
            }
        }
    }
}
