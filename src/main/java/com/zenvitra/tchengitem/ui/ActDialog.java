package com.zenvitra.tchengitem.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.BaseActivity;
import com.zenvitra.tchengitem.ui.order.fragment.OrderNewFragment;

/**
 * Dialog-styled reminder that some finished orders have no payment feedback yet (opened by
 * LongRunningService in the evening). "去反馈" sets isfeedback and opens the orders tab on its
 * feedback list; "稍后" just closes.
 */
public class ActDialog extends BaseActivity implements View.OnClickListener {

    /** Read (and cleared) by OrderNewFragment: when true it opens on the feedback page. */
    public static boolean isfeedback = false;

    /** Opens the reminder from any context (a service's too). */
    public static void jumpTo(Context context) {
        Intent intent = new Intent(context, ActDialog.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setTheme(R.style.DialogTheme);
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(false);
    }

    @Override
    protected boolean isDefaultStatusBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.shell_activity_act_dialog;
    }

    @Override
    protected void initView() {
        Button btnCancel = findViewById(R.id.btn_cancle);
        Button btnOk = findViewById(R.id.btn_ok);
        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            isfeedback = true;
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("pageIndex", 0);
            intent.putExtra("itemIndex", OrderNewFragment.ORDER_STATUS_UNFEEDBACK);
            startActivity(intent);
        }
        finish();
    }
}
