/*
 * Shows a personal-profile screen with a title, a back button and three tappable rows (icon, code,
 * address), all bound right after the layout is set. The back button closes the screen, and each
 * row only shows a short toast naming it, so nothing is read or saved here.
 */
package com.zenvitra.tchengitem.ui.my.info.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenvitra.tchengitem.R;
import com.zenvitra.util.ToastUtil;

public class EditUserInfoActivity extends Activity implements View.OnClickListener {

    TextView titleText;
    ImageButton titleBack;
    RelativeLayout rlIcon;
    RelativeLayout rlCode;
    RelativeLayout rlAddress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_userinfo);
        // Views must be looked up after setContentView; before it findViewById returns null and
        // the listener setup would fail.
        intiView();
    }

    private void intiView() {
        titleText = (TextView) findViewById(R.id.title_text);
        titleBack = (ImageButton) findViewById(R.id.title_left_img_btn);
        rlIcon = (RelativeLayout) findViewById(R.id.rl_icon);
        rlCode = (RelativeLayout) findViewById(R.id.rl_code);
        rlAddress = (RelativeLayout) findViewById(R.id.rl_address);
        titleText.setText("个人资料");
        titleBack.setVisibility(View.VISIBLE);
        titleBack.setOnClickListener(this);
        rlIcon.setOnClickListener(this);
        rlCode.setOnClickListener(this);
        rlAddress.setOnClickListener(this);
    }

    /**
     * Starts the screen with a plain explicit intent and no extras, so the caller has nothing to
     * prepare.
     */
    public static void jumpTo(Context context) {
        Intent intent = new Intent(context, EditUserInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // All four clickable views share this one listener and are told apart by resource id.
        switch (v.getId()) {
            case R.id.title_left_img_btn:
                finish();
                break;
            case R.id.rl_address:
                ToastUtil.show("我的地址");
                break;
            case R.id.rl_code:
                ToastUtil.show("小程序二维码");
                break;
            case R.id.rl_icon:
                ToastUtil.show("头像");
                break;
        }
    }
}
