package com.zenvitra.tchengitem.ui.order.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitra.entity.DynamicRemarkEntity;
import com.zenvitra.tchengitem.R;

/** The order's dynamic remarks, one "key：value" row each (order details and the share card). */
public class DynamicRemarkAdapter extends BaseQuickAdapter<DynamicRemarkEntity, BaseViewHolder> {

    public DynamicRemarkAdapter() {
        super(R.layout.orders_item_dynamic_remark);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicRemarkEntity item) {
        helper.setText(R.id.orders_tv_remark_key, TextUtils.isEmpty(item.getKey()) ? "" : item.getKey() + "：");
        helper.setText(R.id.orders_tv_remark_value, TextUtils.isEmpty(item.getValue()) ? "" : item.getValue());
    }
}
