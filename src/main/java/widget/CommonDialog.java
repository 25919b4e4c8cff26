/*
 * Shows a simple prompt dialog whose title, message and button labels travel as fragment arguments
 * from the newInstance factories and are applied once the view exists. onCreateView inflates the
 * layout and caches the views, then onViewCreated copies the arguments into them and wires the
 * buttons, so the cached fields are usable only after onCreateView has run. Cancel dismisses the
 * dialog itself, while confirm only notifies the listener from setOnDialogClickListener, which
 * receives the dialog and decides whether to dismiss it. The listener is a plain field, not an
 * argument, so it is not restored when the system recreates the fragment.
 */
package widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

/**
 * 简单提示对话框，可设置标题、内容，自定义模式下可设置按钮文本（buttons[0] 为确定，buttons[1] 为取消）
 */
public class CommonDialog extends DialogFragment {
    private TextView mTvTitle;
    private TextView mTvContent;
    private Button mBtnCancle;
    private Button mBtnOk;
    private OnDialogClickListener mListener;
    /**
     * Reloaded from the isCustom argument in onViewCreated; it is true only for the two
     * newInstance overloads that take button labels.
     */
    private boolean mIsCustom = false;


    /**
     * Content-only variant: no title is stored, so the layout's default title text and default
     * button labels stay in place.
     */
    public static CommonDialog newInstance(String content) {
        CommonDialog fragment = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static CommonDialog newInstance(String title ,String content) {
        CommonDialog fragment = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Custom variant: strings[0] labels the confirm button and strings[1] the cancel button;
     * because no title is stored, onViewCreated hides the title view.
     */
    public static CommonDialog newInstance(String content ,String[] strings) {
        CommonDialog fragment = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putBoolean("isCustom", true);
        bundle.putStringArray("buttons", strings);
        fragment.setArguments(bundle);
        return fragment;
    }


    public static CommonDialog newInstance(String title ,String content ,String[] strings) {
        CommonDialog fragment = new CommonDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putBoolean("isCustom", true);
        bundle.putStringArray("buttons", strings);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Empty arguments are still set so getArguments() in onViewCreated is non-null; every text
     * then falls back to the layout defaults.
     */
    public static CommonDialog newInstance() {
        CommonDialog fragment = new CommonDialog();
        fragment.setArguments(new Bundle());
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The transparent window background lets the inflated layout draw its own background
        // instead of the default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View root = inflater.inflate(R.layout.dialog_common,container,false);
        mTvTitle = (TextView) root.findViewById(com.zenvitra.baselib.R.id.tv_title);
        mTvContent = (TextView) root.findViewById(com.zenvitra.baselib.R.id.tv_content);
        mBtnCancle = (Button)root.findViewById(R.id.btn_cancle);
        mBtnOk = (Button)root.findViewById(R.id.btn_ok);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String content = getArguments().getString("content");
        String title = getArguments().getString("title");
        // An empty or missing title leaves the layout's default title text in place rather than
        // clearing it.
        if(!TextUtils.isEmpty(title)){
            mTvTitle.setText(title);
        }
        mIsCustom = getArguments().getBoolean("isCustom", false);
        // Only custom mode hides a missing title; the plain content-only form keeps the default
        // title visible.
        if(mIsCustom){
            if(TextUtils.isEmpty(getArguments().getString("title"))){
                mTvTitle.setVisibility(View.GONE);
            }
            String[]  buttons = getArguments().getStringArray("buttons");
            if(buttons != null ){
                // One label, for example {"OK"}, gives a single confirm button; two or more use
                // index 0 for confirm and index 1 for cancel, and any further labels are ignored.
                if(buttons.length == 1){
                    mBtnCancle.setVisibility(View.GONE);
                    mBtnOk.setText(buttons[0]);
                }else{
                    mBtnCancle.setText(buttons[1]);
                    mBtnOk.setText(buttons[0]);
                }
            }
        }

        if(!TextUtils.isEmpty(content)){
            mTvContent.setText(content);
        }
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

                // Without a listener a confirm tap does nothing and the dialog stays open, since
                // only cancel calls dismiss().
                if(mListener !=null){
                    mListener.onConfirmClick(CommonDialog.this);
                }
            }
        });
    }

    /**
     * The callback receives the dialog itself so the caller can dismiss it after handling the
     * confirm.
     */
    public interface OnDialogClickListener{
        void onConfirmClick(DialogFragment dialogFragment);
    }
}
