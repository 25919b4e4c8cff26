/*
 * Binds each LoginInfo in a list to the share-record row layout, showing the person's name and
 * telephone together on one text line.
 */
package com.zenvitra.tchengitem.ui.my.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitra.entity.LoginInfo;
import com.zenvitra.tchengitem.R;

public class InviewAdapter extends BaseQuickAdapter<LoginInfo, BaseViewHolder> {

    public InviewAdapter() {
        super(R.layout.item_share_record_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, LoginInfo loginInfo) {
        TextView textView = holder.getView(R.id.tv_content);
        // Name and phone are joined with two spaces; a null field shows as the text "null" through
        // string concatenation.
        holder.setText(R.id.tv_content, loginInfo.getName()+ "  "+loginInfo.getTelephone());
    }
}
