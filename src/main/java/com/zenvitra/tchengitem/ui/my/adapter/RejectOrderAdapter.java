/*
 * Fills a rejected-order row from an OrderBean: service type, start time, address, reject time and
 * worker count as labelled text, plus a reason row that appears only when the order carries a
 * reject remark.
 */
package com.zenvitra.tchengitem.ui.my.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitra.entity.OrderBean;
import com.zenvitra.tchengitem.R;
import com.zenvitra.util.OrderUtils;

public class RejectOrderAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {


    public RejectOrderAdapter() {
        super(R.layout.item_reject_order_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderBean item) {

        holder.setText(R.id.info_title, "服务类型："+item.getOrderTypeDesc());
        holder.setText(R.id.tv_service_time, "服务时间："+item.getBeginTime());
        // The address text is built by OrderUtils from the whole order rather than read from one
        // field.
        holder.setText(R.id.tv_address, new OrderUtils(item).getGrabAddress());
        holder.setText(R.id.tv_reject_time, "退单时间："+item.getRecedeOrderTime());
        // In this adapter library setGone(id, true) makes the view visible, so the reject time is
        // always shown.
        holder.setGone(R.id.tv_reject_time, true);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the whole reason row.
        if (TextUtils.isEmpty(item.getRecedeRemark())) {
            holder.setGone(R.id.ll_reason, false);
        } else {
            holder.setText(R.id.tv_reject_reason, item.getRecedeRemark());
            holder.setGone(R.id.ll_reason, true);
        }

        holder.setText(R.id.info_content, "工人数量：" + item.getWorkerNum());
    }
}
