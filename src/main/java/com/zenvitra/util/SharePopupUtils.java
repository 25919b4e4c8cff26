package com.zenvitra.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.zenvitra.tchengitem.R;

/**
 * Full-screen share chooser at the bottom of the screen: "微信好友" answers onShareWx(WXSceneSession),
 * "朋友圈" answers onShareWxCircle(WXSceneTimeline); every way of closing the popup (a choice,
 * cancel, the dimmed area, back) ends in onSharePopupDismiss.
 */
public class SharePopupUtils {

    private PopupWindow popupWindow;

    public interface OnShareClickListener {
        void onSharePopupDismiss();

        void onShareWx(int scene);

        void onShareWxCircle(int scene);
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void showPopupwindow(Context context, final OnShareClickListener listener) {
        View content = LayoutInflater.from(context).inflate(R.layout.shell_popup_share, null);
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onSharePopupDismiss();
                }
            }
        });
        content.findViewById(R.id.shell_share_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShareWx(SendMessageToWX.Req.WXSceneSession);
                }
                dismiss();
            }
        });
        content.findViewById(R.id.shell_share_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShareWxCircle(SendMessageToWX.Req.WXSceneTimeline);
                }
                dismiss();
            }
        });
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        content.findViewById(R.id.shell_share_cancel).setOnClickListener(close);
        content.findViewById(R.id.shell_share_root).setOnClickListener(close);

        View anchor = null;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }
            anchor = activity.getWindow().getDecorView();
        }
        if (anchor == null) {
            anchor = content;
        }
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
