package com.zenvitra.tchengitem.widget.loading;

import android.view.View;

/**
 * 加载页适配器
 */

public class GlobalAdapter implements Gloading.Adapter {

    @Override
    public View getView(Gloading.Holder holder, View convertView, int status, int compatbleId) {
        GlobalLoadingStatusView statusView = null;
        if (convertView != null && convertView instanceof GlobalLoadingStatusView) {
            statusView = (GlobalLoadingStatusView) convertView;
        }
        if (statusView == null) {
            statusView = new GlobalLoadingStatusView(holder.getContext(), holder.getRetryTask());
        }
        statusView.setStatus(status, compatbleId);

        statusView.setMsgViewVisibility(!"hide_loading_status_msg".equals(holder.getData()));

        return statusView;
    }
}
