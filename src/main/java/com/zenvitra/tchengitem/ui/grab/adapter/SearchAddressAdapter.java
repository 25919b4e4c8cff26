/*
 * Shows each map input-tip suggestion as a row with its name, and its district in full-width
 * parentheses, using the item_search_address layout.
 */
package com.zenvitra.tchengitem.ui.grab.adapter;

import com.amap.api.services.help.Tip;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitra.tchengitem.R;

public class SearchAddressAdapter extends BaseQuickAdapter<Tip, BaseViewHolder> {
    public SearchAddressAdapter() {
        super(R.layout.item_search_address);
    }

    @Override
    protected void convert(BaseViewHolder helper, Tip item) {
        helper.setText(R.id.tv_address, item.getName());
        helper.setText(R.id.tv_city, "（" + item.getDistrict() + "）");
    }
}
