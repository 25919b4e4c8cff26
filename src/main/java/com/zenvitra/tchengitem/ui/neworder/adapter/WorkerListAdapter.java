/*
 * Shows each worker with a masked name and phone. The name keeps only its first character, and the
 * phone keeps its first three characters and everything from index 7.
 */
package com.zenvitra.tchengitem.ui.neworder.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitra.baselib.bean.WorkerBean;
import com.zenvitra.tchengitem.R;

public class WorkerListAdapter extends BaseQuickAdapter<WorkerBean, BaseViewHolder> {

    public WorkerListAdapter() {
        super(R.layout.item_order_worker_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, final WorkerBean item) {

        String sexStr = item.getSexStr();
        helper.setText(R.id.tv_worker_name,"姓名："+ item.getName().substring(0,1)+"**"+"     "+sexStr);
        String telephone = item.getTelephone();
        // For example, 12345678901 shows as 123****8901; the number needs at least 7 characters.
        helper.setText(R.id.tv_worker_phone,"电话："+ telephone.substring(0,3)+"****"+telephone.substring(7));

    }
}
