/*
 * Binds OrderHeaderBean rows in a BaseQuickAdapter list with the given item layout.
 */
package com.zenvitra.tchengitem.ui.order.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.ui.order.OrderHeaderBean;

import java.util.List;

public class OrderHeaderAdapter extends BaseQuickAdapter<OrderHeaderBean, BaseViewHolder> {
    public OrderHeaderAdapter(int layoutResId, List<OrderHeaderBean> data) {
        super(layoutResId, data);
        }
    @Override
    protected void convert(BaseViewHolder helper, OrderHeaderBean item) {
        // The item is ignored, so each row shows the same fixed text, and the list size only sets
        // the row count.
        helper.setText(R.id.order_num,"总收入:900单");
    }
}
