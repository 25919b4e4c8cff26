/*
 * Builds the status view for every loading state, reusing the previous view when it has the right
 * type.
 */
package com.zenvitra.tchengitem.widget.loading;

import android.view.View;

import com.zenvitra.data.GlobalData;

/**
 * 加载页适配器
 */

public class GlobalAdapter implements Gloading.Adapter {

    @Override
    public View getView(Gloading.Holder holder, View convertView, int status, int compatbleId) {
        GlobalLoadingStatusView statusView = null;
        // A convertView of any other class is ignored and replaced by a new view.
        if (convertView != null && convertView instanceof GlobalLoadingStatusView) {
            statusView = (GlobalLoadingStatusView) convertView;
        }
        if (statusView == null) {
            statusView = new GlobalLoadingStatusView(holder.getContext(), holder.getRetryTask());
        }
        statusView.setStatus(status, compatbleId);

        // The message line is hidden only when the holder's data equals
        // GlobalData.HIDE_LOADING_STATUS_MSG.
        statusView.setMsgViewVisibility(!GlobalData.HIDE_LOADING_STATUS_MSG.equals(holder.getData()));

        return statusView;
    }
}
