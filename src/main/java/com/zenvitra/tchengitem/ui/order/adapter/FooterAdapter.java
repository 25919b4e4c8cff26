package com.zenvitra.tchengitem.ui.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvitra.tchengitem.R;

import java.util.List;

/** The consumer share records under the "未接单" list (at most the 5 the caller passes), one text each. */
public class FooterAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> list;

    public FooterAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public String getItem(int position) {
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
        TextView textView = (TextView) convertView.findViewById(R.id.orders_tv_footer_text);
        textView.setText(getItem(position));
        return convertView;
    }
}
