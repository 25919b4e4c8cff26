/*
 * Renders the user's submitted orders in a list. Each row shows the type, the address, a wage
 * range from starting price to WeChat price, a shortened start time and a status label, plus a
 * cancel button only while the order awaits dispatch.
 */
package com.zenvitra.tchengitem.ui.neworder.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitra.entity.OrderBean;
import com.zenvitra.entity.OrderStatusEnum;
import com.zenvitra.tchengitem.R;

public class MyOrderAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {

    public MyOrderAdapter() {
        super(R.layout.item_my_order_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderBean item) {
        helper.setText(R.id.tv_order_type,"服务类型："+item.getOrderTypeDesc());
        helper.setText(R.id.tv_address,"地点："+item.getAddress());
        helper.setText(R.id.tv_wage,"工人报酬："+item.getStartingPrice()+" - "+item.getWeChatPrice());
        String beginTime = item.getBeginTime();
        // Keeps the text from index 5 up to the last colon, so a yyyy-MM-dd HH:mm:ss time loses
        // its year and seconds and shows as MM-dd HH:mm.
        helper.setText(R.id.tv_service_time,"时间："+beginTime.substring(5,beginTime.lastIndexOf(":")));
        // An order in UNSIGN status whose IsSetOut flag is 0 gets a fixed label in black3 instead
        // of the enum's own name and colour.
        if (item.getOrderStatus() == OrderStatusEnum.UNSIGN.getKey()&& item.getIsSetOut()==0) {
            helper.setText(R.id.tv_order_status,"未出发");
            helper.setTextColor(R.id.tv_order_status, ContextCompat.getColor(mContext, R.color.black3));
        } else {
            helper.setTextColor(R.id.tv_order_status, ContextCompat.getColor(mContext, OrderStatusEnum.getEnumType(item.getOrderStatus()).getColorResId()));
            helper.setText(R.id.tv_order_status, OrderStatusEnum.getEnumType(item.getOrderStatus()).getName());
        }
        // setGone(id, true) makes the cancel view visible, and addOnClickListener routes its taps
        // to the adapter's child click listener.
        if (item.getOrderStatus() ==  OrderStatusEnum.UNDISPATCH.getKey()) {
            helper.setGone(R.id.tv_cancel,true);
            helper.addOnClickListener(R.id.tv_cancel);
        } else {
            helper.setGone(R.id.tv_cancel,false);
        }
    }
}
