/*
 * Binds OrderCommentaryBean rows for a BaseQuickAdapter list. The stored context is kept alongside
 * the data list.
 */
package com.zenvitra.tchengitem.ui.order.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.ui.order.presenter.OrderCommentaryBean;

import java.util.List;

public class OrderCommentaryAdapter extends BaseQuickAdapter<OrderCommentaryBean, BaseViewHolder> {
    Context context;
    public OrderCommentaryAdapter(int layoutResId, List<OrderCommentaryBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        }
    @Override
    protected void convert(BaseViewHolder helper, OrderCommentaryBean item) {
        // The item is not read here, so every row shows the same fixed text whatever the bean
        // holds.
        helper.setText(R.id.user_order_price,"我接到了价值900元的订单");
    }
}
