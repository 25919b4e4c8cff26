package com.zenvitra.tchengitem.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zenvitra.tchengitem.R;

/**
 * Sign-in reminder (签到提醒) with one button that closes it. (MainActivity only keeps a field
 * of this type.)
 */
public class SignDialog extends DialogFragment {

    private static final String KEY_CONTENT = "content";

    public static SignDialog newInstance(String content) {
        SignDialog dialog = new SignDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CONTENT, content);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return inflater.inflate(R.layout.shell_dialog_sign, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvContent = view.findViewById(R.id.tv_content);
        Button btnOk = view.findViewById(R.id.btn_ok);
        String content = getArguments() == null ? null : getArguments().getString(KEY_CONTENT);
        tvContent.setText(content == null ? "请及时签到" : content);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
