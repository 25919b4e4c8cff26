package com.zenvitra.tchengitem.ui.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvitra.entity.LoginInfo;
import com.zenvitra.tchengitem.R;

import java.util.List;

/** The workers the user invited, under the "未接单" list (at most the 5 the caller passes): "name  telephone". */
public class FooterInviteWorkerAdapter extends BaseAdapter {
    private final Context context;
    private final List<LoginInfo> list;

    public FooterInviteWorkerAdapter(Context context, List<LoginInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public LoginInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.orders_item_footer, parent, false);
        }
        LoginInfo worker = getItem(position);
        String name = TextUtils.isEmpty(worker.getName()) ? "" : worker.getName();
        String telephone = TextUtils.isEmpty(worker.getTelephone()) ? "" : worker.getTelephone();
        TextView textView = (TextView) convertView.findViewById(R.id.orders_tv_footer_text);
        textView.setText(name + "  " + telephone);
        return convertView;
    }
}
