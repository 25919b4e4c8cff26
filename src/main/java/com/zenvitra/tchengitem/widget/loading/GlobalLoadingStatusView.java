/*
 * A full-page status panel with an image and a message for loading, failed, empty and success
 * states. setStatus picks the image, text, tap handler and visibility from the status code. Failed
 * and empty states make the inner root view tappable, and a tap calls retry on the PresenterView
 * passed to the constructor. Success hides the whole panel.
 */
package com.zenvitra.tchengitem.widget.loading;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitra.baselib.mvp.PresenterView;
import com.zenvitra.tchengitem.R;

import utils.NetUtil;

@SuppressLint("ViewConstructor")
public class GlobalLoadingStatusView extends LinearLayout implements View.OnClickListener {
    private final ImageView mImageView;
    private final TextView mTextView;
    private final LinearLayout mllLoadRoot;
    private final PresenterView mPresenterView;
    private CharSequence mMsg;

    /**
     * The layout is inflated into this view, so the lookups below find its children.
     */
    public GlobalLoadingStatusView(Context context, PresenterView view) {
        super(context);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_global_loading_status, this, true);
        mImageView = (ImageView) this.findViewById(R.id.image);
        mTextView = (TextView) this.findViewById(R.id.text);
        mllLoadRoot = (LinearLayout) this.findViewById(R.id.ll_load_root);
        mPresenterView = view;

        // The fully opaque background covers the content beneath while a status is shown.
        setBackgroundColor(0xfff0f0f0);
    }

    public void setMsgViewVisibility(boolean visibility) {
        mTextView.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * The compatibleId argument is overwritten in most branches. It is kept only for a failure
     * with a network and for STATUS_CUSTOM_EMPTY, which show the caller's image.
     */
    public void setStatus(int status, int compatibleId) {
        boolean isVisibility = true;
        // This default text stays for STATUS_EMPTY_DATA and STATUS_CUSTOM_EMPTY.
        int messageId = R.string.empty;
        // only the failed / empty states react to a tap (retry)
        View.OnClickListener clickListener = null;
        switch (status) {
            case Gloading.STATUS_LOADING:
                messageId = R.string.loading;
                compatibleId = R.drawable.loading;
                break;
            case Gloading.STATUS_LOAD_SUCCESS: // hide this view
                compatibleId = R.drawable.loading;
                messageId = R.string.str_none;
                isVisibility = false;
                break;
            case Gloading.STATUS_LOAD_FAILED:
                // NetUtil returns a Boolean; only an explicit false selects the no-network text
                // and icon, while null is treated like connected.
                Boolean isConnected = NetUtil.isNetworkConnected(getContext());
                if (isConnected != null && !isConnected) {
                    messageId = R.string.load_failed_no_network;
                    compatibleId = R.drawable.icon_no_wifi;
                } else {
                    messageId = R.string.load_failed;
                }
                // Every branch that sets no listener passes null below, which clears a retry
                // handler left from an earlier status on a reused view.
                clickListener = this;
                break;
            case Gloading.STATUS_EMPTY_DATA:
                compatibleId = R.drawable.icon_empty;
                clickListener = this;
                break;
            case Gloading.STATUS_CUSTOM_EMPTY:
                clickListener = this;
                break;
            default:
                compatibleId = R.drawable.loading;
                messageId = R.string.str_none;
                break;
        }
        // Image, listener, text and visibility are set on every call, so a reused view keeps
        // nothing from its previous status.
        mImageView.setImageResource(compatibleId);
        mllLoadRoot.setOnClickListener(clickListener);
        mTextView.setText(messageId);
        setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        // The listener is attached only to the root view, so other views passed here do nothing.
        if (view == mllLoadRoot) {
            if (mPresenterView != null) {
                mPresenterView.retry();
            }
        }
    }

    /**
     * Spannable text gets LinkMovementMethod so links inside it react to taps.
     */
    public void showMessage(CharSequence msg) {
        if (mTextView != null && msg instanceof SpannableString) {
            mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        mTextView.setText(msg);
    }

    public void showMessage(SpannableString msg) {
        if (mTextView != null) {
            mTextView.setText(msg);
        }
    }
}
