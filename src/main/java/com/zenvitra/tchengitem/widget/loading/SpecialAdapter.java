/*
 * Shows a touch-blocking loading view for the loading state and the standard status panel for
 * every other state. A convertView is reused only when it is the class that state needs; otherwise
 * a new one replaces it.
 */
package com.zenvitra.tchengitem.widget.loading;

import android.view.View;

/**
 * 加载页适配器
 */

public class SpecialAdapter implements Gloading.Adapter {

    @Override
    public View getView(Gloading.Holder holder, View convertView, int status, int compatbleId) {
        // Going from loading to any other state always builds a new GlobalLoadingStatusView,
        // because the old convertView is the other class.
        if (status == Gloading.STATUS_LOADING) {
            SpecialLoadingStatusView statusView = null;
            if (convertView != null && convertView instanceof SpecialLoadingStatusView) {
                statusView = (SpecialLoadingStatusView) convertView;
            }
            if (statusView == null) {
                statusView = new SpecialLoadingStatusView(holder.getContext());
                // convertView is reassigned so the new view is the one returned below.
                convertView = statusView;
            }
            statusView.start();
        } else {
            GlobalLoadingStatusView statusView = null;
            if (convertView != null && convertView instanceof GlobalLoadingStatusView) {
                statusView = (GlobalLoadingStatusView) convertView;
            }
            if (statusView == null) {
                statusView = new GlobalLoadingStatusView(holder.getContext(), holder.getRetryTask());
                convertView = statusView;
            }
            statusView.setStatus(status, compatbleId);
        }
        // This is the reused view or the newly created one.
        return convertView;
    }
}
