/*
 * Shows a list of Tip search suggestions as rows, each with the tip's name and its district in
 * full-width parentheses. The list is kept in mList rather than in ArrayAdapter's own storage.
 * getCount, getItem and getView all read mList, and setData swaps the reference and redraws.
 */
package com.zenvitra.tchengitem.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.zenvitra.tchengitem.R;

import java.util.List;

public class AddressSearchAdapter extends ArrayAdapter<Tip> {

    private List<Tip> mList;
    private int mResource;

    public AddressSearchAdapter(Context context, int resource, List<Tip> datas) {
        // The superclass gets no items, and every count and item comes from mList, so a null datas
        // makes getCount throw NullPointerException.
        super(context, resource);
        mList = datas;
        mResource = resource;
    }

    public void setData(List<Tip> datas) {
        mList = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Tip getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        Holder holder = null;
        // Rows are reused: a new row is inflated and its Holder stored in the tag once, and a
        // recycled row just reads the Holder back.
        if (view == null) {
            holder = new Holder();
            view = LayoutInflater.from(getContext()).inflate(mResource, null);
            holder.tvAddress = view.findViewById(R.id.tv_address);
            holder.tvCity = view.findViewById(R.id.tv_city);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        Tip tip = mList.get(position);
        // For example, a tip whose district is "X" shows "（X）" next to its name.
        holder.tvCity.setText("（" + tip.getDistrict() + "）");
        holder.tvAddress.setText(tip.getName());
        return view;
    }

    private class Holder {

        private TextView tvAddress, tvCity;
    }
}
