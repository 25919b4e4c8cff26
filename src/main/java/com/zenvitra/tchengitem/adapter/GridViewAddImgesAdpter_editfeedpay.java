package com.zenvitra.tchengitem.adapter;

import android.app.Activity;
import android.widget.GridView;

import java.util.List;
import java.util.Map;

/**
 * Pay-proof picture grid of the feedback edit page (EditFeedBackActivity): the same grid as the
 * feedback page's (GridViewAddImgesAdpter_feedbackpay), including its MyClickListener.
 */
public class GridViewAddImgesAdpter_editfeedpay extends GridViewAddImgesAdpter_feedbackpay {

    public GridViewAddImgesAdpter_editfeedpay(List<Map<String, Object>> datas, Activity context, GridView gridView, MyClickListener mListener) {
        super(datas, context, gridView, mListener);
    }
}
