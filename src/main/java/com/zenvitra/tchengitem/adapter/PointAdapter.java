package com.zenvitra.tchengitem.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvitra.entity.PointBean;
import com.zenvitra.tchengitem.R;

import java.util.List;

/**
 * Cells of the points list (ShowPointActivity): icon, text and count of each PointBean.
 */
public class PointAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<PointBean> mList;

    public PointAdapter(Context context, List<PointBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public PointBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.shell_item_point, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PointBean bean = mList.get(position);
        if (bean.icon != 0) {
            holder.ivIcon.setImageResource(bean.icon);
        } else {
            holder.ivIcon.setImageDrawable(null);
        }
        holder.tvText.setText(bean.text);
        holder.tvCount.setText(String.valueOf(bean.count));
        return convertView;
    }

    static class ViewHolder {
        final ImageView ivIcon;
        final TextView tvText;
        final TextView tvCount;

        ViewHolder(View view) {
            ivIcon = view.findViewById(R.id.iv_point_icon);
            tvText = view.findViewById(R.id.tv_point_text);
            tvCount = view.findViewById(R.id.tv_point_count);
        }
    }
}
