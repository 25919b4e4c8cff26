/*
 * Binds the help center's mixed list to three row layouts. Title and question rows span the full
 * width of a three-column grid, while each category takes one column.
 */
package com.zenvitra.tchengitem.ui.my.help.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitra.entity.HelperBaseEntity;
import com.zenvitra.tchengitem.R;

import java.util.List;

public class HelpCenterIndexAdapter extends BaseMultiItemQuickAdapter<HelperBaseEntity, BaseViewHolder> {
    public HelpCenterIndexAdapter(List<HelperBaseEntity> data) {
        super(data);
        // 1: title, 2: category, 3: common question
        addItemType(1, R.layout.item_help_index_title);
        addItemType(2, R.layout.item_help_index_category);
        addItemType(3, R.layout.item_help_index_common);
    }

    @Override
    protected void convert(BaseViewHolder helper, HelperBaseEntity item) {
        // Every row type binds only its label into tv_content, so each of the three layouts needs
        // a view with that id.
        helper.setText(R.id.tv_content, item.getLabelName());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The span lookup is installed only for a GridLayoutManager, which must already be set on
        // the RecyclerView when this adapter is attached.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int itemType = getItem(position).getItemType();
                    switch (itemType) {
                        case 1:
                            return 3;
                        case 2:
                            return 1;
                        // Type 3 and any unknown type take the full row of 3 spans.
                        default:
                            return 3;
                    }
                }
            });
        }
    }
}
