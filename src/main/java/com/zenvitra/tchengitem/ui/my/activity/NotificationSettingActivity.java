/*
 * Shows and edits two reminder settings kept in SharedPreferences: the grab-order push type,
 * picked from a three-item list, and a do-not-disturb switch. The push type is only read and
 * written locally through mSPHelper. The switch instead goes through the presenter's
 * updateMuteConfig, and its value is stored only when the presenter reports back through
 * onUpdateMuteConfig. initView must run before initData, because initData uses mSPHelper and
 * tvGrabRemind, which are created there.
 */
package com.zenvitra.tchengitem.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.MvpActivity;
import com.zenvitra.tchengitem.ui.my.presenter.NotificationSettingPresenter;
import com.zenvitra.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

import pickerview.PickerUils;
import pickerview.listener.OnOptionsSelectListener;

public class NotificationSettingActivity extends MvpActivity<NotificationSettingPresenter>
        implements View.OnClickListener, NotificationSettingPresenter.NotificationSettingView {
    private RelativeLayout rlGrabRemind;
    private TextView tvGrabRemind;
    private SwitchCompat scNoDisturbing;
    /**
     * Picker labels in display order; their positions 0, 1 and 2 are the indices that onClick maps
     * to stored push-type values.
     */
    List<String> remindTypes;
    SharedPreferencesHelper mSPHelper;

    public static void jumpTo(Context context) {
        context.startActivity(new Intent(context, NotificationSettingActivity.class));
    }

    @Override
    protected NotificationSettingPresenter initPresenter() {
        return new NotificationSettingPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_notification_setting;
    }

    @Override
    protected void initView() {
        mSPHelper = new SharedPreferencesHelper();
        initTitle("提醒设置", true);
        rlGrabRemind = (RelativeLayout) findViewById(R.id.rl_grab_remind);
        tvGrabRemind = (TextView) findViewById(R.id.tv_grab_remind);
        scNoDisturbing = (SwitchCompat) findViewById(R.id.sc_nodisturbing);
        rlGrabRemind.setOnClickListener(this);
        // The saved state is applied before the listener is attached, so restoring it does not
        // fire an update request.
        scNoDisturbing.setChecked(mSPHelper.getSPBoolean("isNoDisturbing", false));
        scNoDisturbing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The switch stays disabled until onUpdateMuteConfig or onFailed enables it again,
                // which blocks a second toggle while a request is pending.
                buttonView.setEnabled(false);
                mPresenter.updateMuteConfig(isChecked, true);
            }
        });
    }

    @Override
    protected void initData() {
        remindTypes = new ArrayList<>();
        remindTypes.add("响一次");
        remindTypes.add("响个不停");
        remindTypes.add("不响");
        String grab_push_type = (String) mSPHelper.getSharedPreference("grab_push_type", "channel_grab1");
        // Stays -1 for any stored value not listed below; in that case neither switch sets the
        // label, and it keeps its layout text.
        int index = -1;
        switch (grab_push_type) {
            case "channel_grab1":
                index = 0;
                break;
            case "channel_grab_always1":
                index = 1;
                break;
            case "channel_grab_always":
                index = 2;
                break;
            case "channel_grab_none1":
                index = 3;
                break;
        }
        switch (index) {
            case 0:
                tvGrabRemind.setText(remindTypes.get(0));
                break;
            // Both always-variants show the second label: for example, the default "channel_grab1"
            // gives index 0 and label 0, while "channel_grab_always" gives index 2 and still shows
            // label 1.
            case 1:
            case 2:
                tvGrabRemind.setText(remindTypes.get(1));
                break;
            case 3:
                tvGrabRemind.setText(remindTypes.get(2));
                break;
        }
        // The counter is set to 1 before the request, so the stored mute value is pushed through
        // the presenter only while the counter is 0, even if that one request fails.
        int count = mSPHelper.getSPInt("isNoDisturbing_count", 0);
        if (count == 0) {
            mSPHelper.put("isNoDisturbing_count", 1);
            mPresenter.updateMuteConfig(mSPHelper.getSPBoolean("isNoDisturbing", false), false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_grab_remind:
                PickerUils.showOptionsPicker(this, remindTypes, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        tvGrabRemind.setText(remindTypes.get(options1));
                        // Picker position 2, the third label, stores "channel_grab_none1", which
                        // initData maps to index 3 and back to that same label.
                        switch (options1) {
                            case 0:
                                mSPHelper.put("grab_push_type", "channel_grab1");
                                break;
                            case 1:
                                mSPHelper.put("grab_push_type", "channel_grab_always1");
                                break;
                            case 2:
                                mSPHelper.put("grab_push_type", "channel_grab_none1");
                                break;
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onUpdateMuteConfig(boolean isMute) {
        scNoDisturbing.setEnabled(true);
        // This is the only place the switch value is persisted, and it uses the value the
        // presenter passes back.
        mSPHelper.put("isNoDisturbing", isMute);
    }

    @Override
    public void onFailed(Throwable e) {
        // Enables the switch again so the user can retry; the saved preference is left as it was.
        scNoDisturbing.setEnabled(true);
        super.onFailed(e);
    }
}
