/*
 * Shows a list of image paths, loading each one into its row's ImageView through GlideUtils.
 */
package com.zenvitra.tchengitem.ui.my.help.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitra.tchengitem.R;
import com.zenvitra.util.GlideUtils;

import utils.LogUtils;

public class HelpPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public HelpPicAdapter() {
        super(R.layout.item_help_pic);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView iv = (ImageView) helper.getView(R.id.iv);
        // The item is appended directly to a fixed host, so it must carry its own leading slash,
        // e.g. "/img/a.png".
        String path = "http://www.helpdesk.example" + item;
        LogUtils.d("AAAAA", path);
        GlideUtils.display(mContext, path, iv);
    }
}
