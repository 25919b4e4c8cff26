/*
 * Completion screen for an order: initData reads the id and orderNum extras and shows the current
 * time as the finish time. Submitting sends workFinish with that time. On success, tackOrders runs
 * for the same order number. Only after both steps succeed does the activity return RESULT_BACK to
 * its caller and finish.
 */
package com.zenvitra.tchengitem.ui.order;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvitra.entity.LoginInfo;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.MvpActivity;
import com.zenvitra.tchengitem.ui.order.presenter.WancPresenter;
import com.zenvitra.util.ToastUtil;
import com.zenvitra.util.UserManage;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WancActivity extends MvpActivity<WancPresenter> implements View.OnClickListener, WancPresenter.WancView {
    /**
     * Result code set after both server steps succeed. The caller's intent is returned as the
     * result data.
     */
    public final static int RESULT_BACK=1011;
    ImageButton title_left_img_btn; //图标左
    TextView title_text; //标题

    LinearLayout submitll;//提交按钮：
    TextView finishtime,address,payphoto ;//完工时间的显示
    RelativeLayout qdtimell;//签到的布局
    LoginInfo loginInfo;
    String id ;//完成订单上传的入参
    String time ;
    String orderNum ;
    @Override
    protected void initView() {
        loginInfo = UserManage.getInstance().getLoginUserInfo();
        title_left_img_btn = findViewById(R.id.title_left_img_btn);
        title_left_img_btn.setVisibility(View.VISIBLE);
        title_left_img_btn.setOnClickListener(this);
        title_text =findViewById(R.id.title_text);
        title_text.setText("完工");
        submitll =findViewById(R.id.submitll);
        submitll.setOnClickListener(this);
        finishtime =findViewById(R.id.finishtime);
        address =findViewById(R.id.address);
        payphoto =findViewById(R.id.payphoto);
        qdtimell =findViewById(R.id.qdtimell);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null){
            id = intent.getStringExtra("id");
            orderNum = intent.getStringExtra("orderNum");
        }
         // Formats to second precision on a 24-hour clock in the device's local time zone. It is
         // set once here, so the submitted time is when the screen opened, not when submit was
         // pressed.
         time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        finishtime.setText(time);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_img_btn://左返回
                finish();
                break;
            case R.id.submitll://提交
                    // The finish time is read back from the TextView, not from the time field. id
                    // and orderNum are passed as they are and stay null if the intent lacked those
                    // extras.
                    mPresenter.workFinish(id,finishtime.getText().toString(),orderNum);
                break;
        }
    }
    @Override
    protected WancPresenter initPresenter() {
        return new WancPresenter();
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wanc;
    }

    @Override
    public void onCommitSuccess() {
        // The second call is chained here, so it runs only after workFinish reports success.
        mPresenter.tackOrders(orderNum);
    }

    @Override
    public void onTackOrdersSuccess() {
        ToastUtil.show("提交成功");
        setResult(RESULT_BACK,getIntent());
        finish();
    }
}
