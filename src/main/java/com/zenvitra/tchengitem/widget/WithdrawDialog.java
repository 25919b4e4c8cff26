/*
 * Shows a withdrawal confirmation with amount, fee and rate as a dialog fragment. The three
 * strings go into the fragment arguments in newInstance and are read back in initData once the
 * views exist. Cancel reports to the optional listener and then closes the dialog. Confirm only
 * reports, and hands the dialog to the listener.
 */
package com.zenvitra.tchengitem.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zenvitra.tchengitem.R;

public class WithdrawDialog extends DialogFragment {

    private TextView mTvTitle;
    private TextView  mTvAmount;
    private TextView  mTvFee;
    private TextView  mTvRate;
    private Button mBtnCancle;
    private Button mBtnOk;

    private OnDialogClickListener mListener;

    /**
     * The strings are kept in the arguments bundle rather than in fields so they are still there
     * when the fragment is recreated; the keys must match the ones read in initData.
     */
    public static WithdrawDialog newInstance(String amount, String fee, String rate) {
        WithdrawDialog dialog = new WithdrawDialog();
        Bundle bundle = new Bundle();
        bundle.putString("amount",amount);
        bundle.putString("fee",fee);
        bundle.putString("rate",rate);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_withdraw, container, false);

        mTvTitle = (TextView) view.findViewById(R.id.tv_title);

        mTvAmount = (TextView) view.findViewById(R.id.tv_money);
        mTvFee =(TextView) view.findViewById(R.id.tv_fee);
        mTvRate = (TextView) view.findViewById(R.id.tv_rate);

        mBtnCancle = (Button) view.findViewById(R.id.btn_cancle);
        mBtnOk = (Button) view.findViewById(R.id.btn_ok);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData writes to the views looked up in onCreateView, so it can only run once that
        // method has returned.
        initData();
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        mListener = listener;
    }

    private void initData() {
        Bundle bundle = getArguments();
        String rate = bundle.getString("rate");
        String amount = bundle.getString("amount");
        String fee = bundle.getString("fee");

        mTvAmount.setText(amount);
        // An empty or null rate also replaces the fee, so rate null with fee "2.00" shows "0%" and
        // "¥0".
        if(TextUtils.isEmpty(rate)){
            rate="0%";fee="0";
        }
        mTvRate.setText(rate);
        mTvFee.setText("¥"+fee);

        // With no listener set, Cancel still closes the dialog.
        mBtnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener!=null) {
                    mListener.onCancelClick();
                }
                dismiss();
            }
        });
        // Confirm does not dismiss; the listener gets the dialog so it can close it, for example
        // after validating.
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener!=null) {
                    mListener.onConfirmClick(WithdrawDialog.this);
                }
            }
        });
    }

    /**
     * Callbacks are set with setOnDialogClickListener and may be left unset.
     */
    public interface OnDialogClickListener {
        void onConfirmClick(DialogFragment dialog);

        void onCancelClick();
    }
}
