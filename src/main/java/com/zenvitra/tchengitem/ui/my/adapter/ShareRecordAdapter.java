/*
 * Binds plain strings, one per row, into the same share-record layout that InviewAdapter uses.
 */
package com.zenvitra.tchengitem.ui.my.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitra.tchengitem.R;

public class ShareRecordAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ShareRecordAdapter() {
        super(R.layout.item_share_record_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {
        TextView textView = holder.getView(R.id.tv_content);
        // The string is shown as given, with no prefix or formatting.
        holder.setText(R.id.tv_content, s);
    }
}
