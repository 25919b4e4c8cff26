/*
 * Binds the city picker's rows of three kinds, chosen by each CityBean's item type: letter headers
 * (1), city rows (2) and hot cities (3). In a grid, the span lookup makes headers and city rows
 * fill the whole row while hot cities share one.
 */
package com.zenvitra.tchengitem.ui.common.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitra.entity.CityBean;
import com.zenvitra.tchengitem.R;

/**
 * 选择城市
 */

public class SelectCityAdapter extends BaseMultiItemQuickAdapter<CityBean, BaseViewHolder> {

    public SelectCityAdapter() {
        super(null);
        addItemType(1, R.layout.item_select_city_letter);
        addItemType(2, R.layout.item_select_city);
        addItemType(3, R.layout.item_select_hot);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityBean item) {
        // Only letter headers use tv_letter; types 2 and 3 both fall to the else branch, so the
        // hot-city layout is expected to hold a tv_city view too.
        if (item.getItemType() == 1) {
            helper.setText(R.id.tv_letter, item.getFirstLetter());
        } else {
            helper.setText(R.id.tv_city, item.getName());
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // With any other layout manager spans don't apply, so no lookup is set.
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Widths assume a three-span grid: for example, nine hot cities fill three
                    // rows of three, while a header, a city row or any unknown type takes all
                    // three spans.
                    switch (getItem(position).getItemType()) {
                        case 1:
                            return 3;
                        case 2:
                            return 3;
                        case 3:
                            return 1;
                        default:
                            return 3;
                    }
                }
            });
        }
    }

}
