/*
 * Shows the margin rules as a numbered list, one instruction per row.
 */
package com.zenvitra.tchengitem.ui.my.margin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitra.entity.MarginInstructionsBean;
import com.zenvitra.tchengitem.R;

public class MarginRuleAdapter extends BaseQuickAdapter<MarginInstructionsBean, BaseViewHolder> {
    public MarginRuleAdapter() {
        super(R.layout.item_margin_rule);
    }

    @Override
    protected void convert(BaseViewHolder helper, MarginInstructionsBean bean) {
        // Numbers are 1-based from the row's layout position, so position 0 shows "1，" before its
        // text.
        helper.setText(R.id.tv_desc, helper.getLayoutPosition() + 1 + "，" + bean.getMarginInstructions());
    }
}
