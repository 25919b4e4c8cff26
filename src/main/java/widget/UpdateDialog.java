/*
 * Offers an app update described by an UpdateInfo passed as a serializable argument, reusing the
 * common dialog layout. onViewCreated fills in the version name and description and hides the
 * postpone button when the update is forced, leaving only the update button. Postponing stores the
 * offered version under the ingoreVersionCode preference and closes the dialog; updating only
 * notifies the listener, which receives the dialog and must dismiss it. The button handlers read
 * the info that onViewCreated loaded, so they depend on it having run.
 */
package widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zenvitra.baselib.bean.UpdateInfo;
import com.zenvitra.tchengitem.R;
import com.zenvitra.util.SharedPreferencesHelper;

public class UpdateDialog extends DialogFragment {
    private TextView mTvTitle;
    private TextView mTvContent;
    private Button mBtnCancle;
    private Button mBtnOk;
    private OnDialogClickListener mListener;

    /**
     * Set from the arguments in onViewCreated and read again by the postpone handler to record the
     * skipped version.
     */
    UpdateInfo mUpdateInfo;

    public static UpdateDialog newInstance(UpdateInfo info) {
        UpdateDialog fragment = new UpdateDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("updateInfo",  info);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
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
        mUpdateInfo = (UpdateInfo)getArguments().getSerializable("updateInfo");
        if(mUpdateInfo != null){
            // The title is the prefix followed by the version name, so versionName "1.2" gives
            // 新版本1.2.
            mTvTitle.setText("新版本" + mUpdateInfo.getVersionName());
            mTvContent.setText(mUpdateInfo.getDescription());
            // Visibility is set in both branches, so a forced update leaves only the update button
            // and a normal one always shows both.
            if(mUpdateInfo.isForce()){
                mBtnCancle.setVisibility(View.GONE);
            }else{
                mBtnCancle.setVisibility(View.VISIBLE);
            }
            mBtnCancle.setText("暂不更新");
            mBtnOk.setText("立即更新");
        }
        // Listeners are wired even when no info was passed; the buttons then keep the layout's
        // default labels.
        initData();
    }

    public void setOnDialogClickListener(OnDialogClickListener listener){
        this.mListener = listener;
    }

    private void initData() {
        // Postponing is the only path that writes the ignored version; confirming leaves the
        // preference untouched.
        mBtnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //记录忽略本次版本
                new SharedPreferencesHelper().put("ingoreVersionCode", mUpdateInfo.getVersion());
                dismiss();
            }
        });

        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without a listener the update tap does nothing and the dialog stays visible.
                if(mListener !=null){
                    mListener.onConfirmClick(UpdateDialog.this);
                }
            }
        });
    }

    public interface OnDialogClickListener{
        void onConfirmClick(DialogFragment dialogFragment);
    }
}
