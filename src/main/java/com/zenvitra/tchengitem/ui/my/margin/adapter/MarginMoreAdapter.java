/*
 * Lists each margin level as its name plus a colon and its privilege text, with any guarantee text
 * added.
 */
package com.zenvitra.tchengitem.ui.my.margin.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitra.entity.MarginBean;
import com.zenvitra.tchengitem.R;

public class MarginMoreAdapter extends BaseQuickAdapter<MarginBean, BaseViewHolder> {
    public MarginMoreAdapter() {
        super(R.layout.item_privilege);
    }

    @Override
    protected void convert(BaseViewHolder helper, MarginBean bean) {
        helper.setText(R.id.tv_level, bean.getLevelName() + "：");
        if (TextUtils.isEmpty(bean.getSecurity())) {
            helper.setText(R.id.tv_desc, bean.getEquity());
        } else {
            // Full stops in the privilege text become semicolons before the guarantee is appended,
            // so equity "A。" with security "B" shows "A;B".
            helper.setText(R.id.tv_desc, bean.getEquity().replace("。", ";") + bean.getSecurity());
        }
    }
}
