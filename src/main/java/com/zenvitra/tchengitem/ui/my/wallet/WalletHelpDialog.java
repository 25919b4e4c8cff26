/*
 * Shows a full-screen, title-less help popup for the wallet screen whose only control is a close
 * button that dismisses it. onCreateView reads the display size through SystemUtils.getDisplayWH
 * and keeps it in fields. onResume then applies that size to the dialog window, so the size has to
 * be read before the first resume.
 */
package com.zenvitra.tchengitem.ui.my.wallet;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zenvitra.tchengitem.R;

import utils.SystemUtils;

public class WalletHelpDialog extends DialogFragment {

    /**
     * Display width and height from SystemUtils.getDisplayWH, filled in onCreateView and applied
     * to the window in onResume.
     */
    private int mScreenWidth;
    private int mScreenHeight;
    private Button mBtnColose;

    /**
     * Factory that attaches an empty argument bundle; nothing in this dialog reads arguments back.
     */
    public static WalletHelpDialog newInstance() {
        WalletHelpDialog dialogFragment = new WalletHelpDialog();
        Bundle bundle = new Bundle();
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int[] displayWH = SystemUtils.getDisplayWH(getContext());
        mScreenWidth = displayWH[0];
        mScreenHeight = displayWH[1];

        // A transparent window background means only the inflated layout is drawn, without the
        // default dialog background behind it.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //去掉dialog的标题，需要在setContentView()之前
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_wallet_help, container, false);
        mBtnColose = view.findViewById(R.id.btn_colose);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        //设置dialog的宽高为屏幕的宽高
        getDialog().getWindow().setLayout(mScreenWidth, mScreenHeight);
    }

    /**
     * Needs the button found in onCreateView, which is why it is called from onViewCreated and not
     * earlier.
     */
    private void initData() {
        mBtnColose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public interface OnDialogClickListener {
        void onConfirmClick(DialogFragment dialogFragment);
    }
}
