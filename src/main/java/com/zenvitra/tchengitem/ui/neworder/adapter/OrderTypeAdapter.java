/*
 * Lists order types with text search. setNewData keeps the full list in mSourceList, the Filter
 * narrows it by substring and swaps the shown data, and convert colours the matched part of each
 * name using the last published query. Filtering always starts from mSourceList, so setNewData
 * must run first.
 */
package com.zenvitra.tchengitem.ui.neworder.adapter;

import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitra.entity.ConfigBean;
import com.zenvitra.tchengitem.R;
import com.zenvitra.util.SpanUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderTypeAdapter extends BaseQuickAdapter<ConfigBean, BaseViewHolder> implements Filterable {

    /**
     * Full unfiltered list; every filter pass reads it, so it must hold every type and not just
     * the ones shown.
     */
    private List<ConfigBean> mSourceList = new ArrayList<>();
    /**
     * Query from the last published filter. Before any filter it is empty, and indexOf of an empty
     * key returns 0, which gives an empty highlight range.
     */
    private String key = "";

    public OrderTypeAdapter() {
        super(R.layout.item_order_type);

    }

    @Override
    public void setNewData(@Nullable List<ConfigBean> data) {
        super.setNewData(data);
        mSourceList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ConfigBean item) {
        TextView tvTypeName = helper.getView(R.id.tv_type_name);
        // Example: the name ABCD with the key BC gives i = 1, so characters 1 up to 3 (exclusive)
        // are coloured.
        int i = item.getName().indexOf(key);
        if (i == -1) {
            tvTypeName.setText(item.getName());
        } else {
            SpanUtil.setColor(item.getName(), R.color.c_e02020, i, i + key.length(), tvTypeName);
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<ConfigBean> data;// the list and key shown change only in publishResults, on the main thread
                if (charString.isEmpty()) {
                    // An empty query shows the source list object itself again, not a copy.
                    data = mSourceList;
                } else {
                    List<ConfigBean> filteredList = new ArrayList<>();
                    for (ConfigBean typeEntity : mSourceList) {

                        // contains is case-sensitive and matches anywhere in the name.
                        if (typeEntity.getName().contains(charString)) {
                            filteredList.add(typeEntity);
                        }
                    }
                    data = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = data;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                key = charSequence.toString();
                mData = (ArrayList<ConfigBean>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
