/*
 * Lists score tasks with name, reward, description and an action button labelled by the task; the
 * button is enabled only for status 1, and its taps go to the adapter's child-click listener.
 */
package com.zenvitra.tchengitem.ui.my.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitra.entity.ScoreTaskEntity;
import com.zenvitra.tchengitem.R;

public class TaskListAdapter extends BaseQuickAdapter<ScoreTaskEntity, BaseViewHolder> {

    public TaskListAdapter() {
        super(R.layout.item_score_task);
    }

    @Override
    protected void convert(BaseViewHolder holder, ScoreTaskEntity item) {
        holder.setText(R.id.tv_task_name, item.getName());
        // A score of 5 reads "+5积分".
        holder.setText(R.id.tv_task_score, "+" + item.getScore() + "积分");
        holder.setText(R.id.tv_desc, item.getDesc());
        holder.setText(R.id.tv_go, item.getStatusText());
        if (item.getStatus()==1){
            holder.setEnabled(R.id.tv_go, true);
        } else {
            holder.setEnabled(R.id.tv_go, false);
        }
        // Registering the button id routes its taps to the listener set with
        // setOnItemChildClickListener.
        holder.addOnClickListener(R.id.tv_go);
    }
}
