/*
 * Shows a score history row with its creation time and remark, colouring the remark by the entry's
 * add/reduce flag.
 */
package com.zenvitra.tchengitem.ui.my.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitra.entity.ScoreEntitiy;
import com.zenvitra.tchengitem.R;

public class ScoreListAdapter extends BaseQuickAdapter<ScoreEntitiy, BaseViewHolder> {

    public ScoreListAdapter() {
        super(R.layout.item_score_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, ScoreEntitiy item) {
        holder.setText(R.id.tv_time, item.getCreateDate());
        // Flag 0 gives black3, 2 gives maincolor, and every other value, such as 1 or -1, falls
        // through to red; mContext is the context held by the adapter library.
        if (item.getAddReduce() == 0) {
            holder.setTextColor(R.id.tv_remark, ContextCompat.getColor(mContext, R.color.black3));
        } else if (item.getAddReduce() == 2) {
            holder.setTextColor(R.id.tv_remark, ContextCompat.getColor(mContext, R.color.maincolor));
        } else {
            holder.setTextColor(R.id.tv_remark, ContextCompat.getColor(mContext, R.color.red));
        }
        holder.setText(R.id.tv_remark, item.getRemark());
    }
}
