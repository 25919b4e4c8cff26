/*
 * Shows a plain list of privilege strings, one per row, reusing the item_privilege layout that
 * MarginMoreAdapter also uses.
 */
package com.zenvitra.tchengitem.ui.my.margin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitra.tchengitem.R;

/**
 * 特权列表
 */
public class PrivilegeListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public PrivilegeListAdapter() {
        super(R.layout.item_privilege);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_desc, item);
    }
}
