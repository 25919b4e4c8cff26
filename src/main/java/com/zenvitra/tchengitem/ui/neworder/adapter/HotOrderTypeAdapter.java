/*
 * Binds each ConfigBean to the hot order type item layout and shows its name with the literal in
 * the replace call removed, since replace strips every occurrence and not only a leading one.
 */
package com.zenvitra.tchengitem.ui.neworder.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitra.entity.ConfigBean;
import com.zenvitra.tchengitem.R;

public class HotOrderTypeAdapter extends BaseQuickAdapter<ConfigBean, BaseViewHolder> {

    public HotOrderTypeAdapter() {
        super(R.layout.item_hot_order_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ConfigBean item) {
        String typeName=item.getName().replace("油烟机-","");
        helper.setText(R.id.tv_type_name,typeName);
    }
}
