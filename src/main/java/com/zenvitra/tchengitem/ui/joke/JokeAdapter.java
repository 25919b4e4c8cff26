/*
 * Binds each joke to a row, indenting its text with two full-width spaces and registering the
 * share, dislike and like views as child clicks that JokeActivity handles by view id.
 */
package com.zenvitra.tchengitem.ui.joke;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitra.tchengitem.R;

import java.util.List;

public class JokeAdapter extends BaseQuickAdapter<JokeBean.DataBean, BaseViewHolder> {
    public JokeAdapter(int layoutResId, @Nullable List<JokeBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JokeBean.DataBean item) {
        helper.setText(R.id.joke_content,"　　"+item.getContent())
        .addOnClickListener(R.id.share_icon)
        .addOnClickListener(R.id.joke_no)
        .addOnClickListener(R.id.joke_yes);


    }


}
