/*
 * Shows a fixed confirmation dialog for rejecting an order, with a text field for the reason.
 * onCreateView inflates the layout and caches the views, onViewCreated sets hard-coded texts and
 * wires the buttons, and the caller reads the typed reason through getContent, for example inside
 * the confirm callback while the views still exist. Cancel dismisses the dialog; confirm only
 * notifies the listener, which must dismiss it.
 */
package widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zenvitra.tchengitem.R;

/**
 * 退单确认对话框，可填写退单原因
 */
public class RejectOrderDialog extends DialogFragment {
    private TextView mTvTitle;
    private TextView mTvContent;
    private EditText mEtReason;
    private Button mBtnCancle;
    private Button mBtnOk;
    private OnDialogClickListener mListener;


    /**
     * The arguments stay empty because every text is set directly in onViewCreated.
     */
    public static RejectOrderDialog newInstance() {
        RejectOrderDialog fragment = new RejectOrderDialog();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View root = inflater.inflate(R.layout.dialog_reject,container,false);
        mTvTitle = (TextView) root.findViewById(com.zenvitra.baselib.R.id.tv_title);
        mTvContent = (TextView) root.findViewById(com.zenvitra.baselib.R.id.tv_content);
        mEtReason = root.findViewById(R.id.et_reason);
        mBtnCancle = (Button)root.findViewById(R.id.btn_cancle);
        mBtnOk = (Button)root.findViewById(R.id.btn_ok);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These labels override whatever dialog_reject declares, so any change to the wording has
        // to be made here.
        mTvTitle.setText("确认退单");
        mTvContent.setText("请填写退单原因");
        mBtnCancle.setText("取消");
        mBtnOk.setText("确定退单");
        initData();
    }

    public void setOnDialogClickListener(OnDialogClickListener listener){
        this.mListener = listener;
    }

    private void initData() {
        mBtnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With no listener the confirm tap is ignored and the dialog stays open.
                if(mListener !=null){
                    mListener.onConfirmClick(RejectOrderDialog.this);
                }
            }
        });
    }

    public interface OnDialogClickListener{
        void onConfirmClick(DialogFragment dialogFragment);
    }

    /**
     * Returns an empty string if called before onCreateView has cached the field; after that it
     * returns the live EditText text exactly as typed, without trimming.
     */
    public String getContent(){
        if(mEtReason != null){
            return mEtReason.getText().toString();
        }
        return "";
    }
}
