package com.zenvitra.tchengitem.ui.order.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitra.tchengitem.R;
import com.zenvitra.util.GlideUtils;

/** The payment-proof pictures of an order (URLs or OSS keys), shown in a row. */
public class ImageListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImageListAdapter() {
        super(R.layout.orders_item_image);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.orders_iv_image);
        GlideUtils.display(mContext, GlideUtils.getOssImgUrl(item), imageView);
    }
}
