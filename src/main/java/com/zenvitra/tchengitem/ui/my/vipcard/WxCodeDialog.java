package com.zenvitra.tchengitem.ui.my.vipcard;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zenvitra.tchengitem.R;

/**
 * Shows the worker's WeChat mini-program code (the invite QR) in a dialog; a tap on the close
 * text or outside the dialog dismisses it.
 */
public class WxCodeDialog extends DialogFragment {

    private static final String ARG_BITMAP = "bitmap";

    public static WxCodeDialog newInstance(Bitmap bitmap) {
        WxCodeDialog dialogFragment = new WxCodeDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_BITMAP, bitmap);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.my_dialog_wx_code, container, false);
        ImageView ivQrCode = view.findViewById(R.id.my_iv_qr_code);
        TextView tvClose = view.findViewById(R.id.my_tv_close);
        Bitmap bitmap = getArguments() == null ? null : (Bitmap) getArguments().getParcelable(ARG_BITMAP);
        if (bitmap != null && !bitmap.isRecycled()) {
            ivQrCode.setImageBitmap(bitmap);
        }
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
