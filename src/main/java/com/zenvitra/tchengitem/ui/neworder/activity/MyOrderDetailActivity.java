/*
 * Shows one order read-only. jumpToForResult puts an OrderBean into the intent, and initData reads
 * it back. setOrderData then copies its fields into the views that initView looked up. When an
 * event of type eventmsg_update_order_success arrives, the order is replaced with the event's data
 * and the views are filled again. RESULT_OK is then set so the screen that started this one can
 * tell the order changed. The title's image button opens sharing, and its text button opens the
 * modify screen; that button is shown only for undispatched orders.
 */
package com.zenvitra.tchengitem.ui.neworder.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvitra.baselib.base.BaseEventMsg;
import com.zenvitra.entity.OrderBean;
import com.zenvitra.entity.OrderStatusEnum;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.MvpActivity;
import com.zenvitra.tchengitem.ui.neworder.adapter.WorkerListAdapter;
import com.zenvitra.tchengitem.ui.neworder.presenter.ModifyOrderPresenter;
import com.zenvitra.tchengitem.ui.order.ShareActivity;
import com.zenvitra.util.UMengUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单详情页面
 */
public class MyOrderDetailActivity extends MvpActivity<ModifyOrderPresenter> implements View.OnClickListener {
    private RelativeLayout mRlCallStatus;
    private TextView mTvCallStatus;
    private TextView mTvOrderType;
    private TextView mTvOrderStatus;
    private TextView mTvServiceTime;
    private RelativeLayout mRlOrderAmount;
    private TextView mTvOrderAmount;
    private RelativeLayout mRlWorkerWage;
    private RelativeLayout mRlWorkerRealWage;
    private TextView mTvWorkerCount;
    private RelativeLayout mRlRemark;
    private TextView mTvRemark;
    private RelativeLayout mRlPhone;
    private TextView mTvTelephone;
    private RelativeLayout mRlAddress;
    private TextView mTvAddress;
    private Button mBtnModify;
    private TextView mTvWorkerWage;
    private TextView mTvWorkerRealWage;
    /**
     * The order on screen. It is set from the intent in initData, replaced in updateOrder, and
     * read by setOrderData and onClick.
     */
    private OrderBean mOrderBean;
    private TextView mTvArrivingTime;
    private TextView mTvSignedTime;
    private TextView mTvCompleteTime;
    private TextView mTvLeaveTime;
    private RelativeLayout mRlWorkerCount;
    private RecyclerView mRcWorker;
    private RelativeLayout mLlWorkers;

    public static void jumpToForResult(Activity activity, OrderBean data, int requestCode) {
        Intent intent = new Intent(activity, MyOrderDetailActivity.class);
        // Stored under the key "order", which initData reads back with getSerializableExtra, so
        // both sides must use the same key.
        intent.putExtra("order", data);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected ModifyOrderPresenter initPresenter() {
        return new ModifyOrderPresenter();
    }

    @Override
    protected void initView() {
        initTitle("详情", true);
        mTitleRightImgBtn.setImageResource(R.drawable.icon_btn_share);
        mTitleRightImgBtn.setVisibility(View.VISIBLE);
        mTitleRightText.setText("修改");
        mLlWorkers = findViewById(R.id.ll_workers);
        mRcWorker = findViewById(R.id.rc_worker);
        mTvOrderType = findViewById(R.id.tv_order_type);
        mTvOrderStatus = findViewById(R.id.tv_order_status);
        mRlCallStatus = findViewById(R.id.rl_call_status);
        mTvCallStatus = findViewById(R.id.tv_call_status);
        mTvServiceTime = findViewById(R.id.tv_service_time);
        mRlOrderAmount = findViewById(R.id.rl_order_amount);
        mTvOrderAmount = findViewById(R.id.tv_order_amount);
        mRlWorkerWage = findViewById(R.id.rl_worker_wage);
        mTvWorkerWage = findViewById(R.id.tv_worker_wage);
        mRlWorkerRealWage = findViewById(R.id.rl_worker_real_wage);
        mTvWorkerRealWage = findViewById(R.id.tv_worker_real_wage);
        mRlWorkerCount = findViewById(R.id.rl_worker_count);
        mTvWorkerCount = findViewById(R.id.tv_worker_count);
        mRlRemark = findViewById(R.id.rl_remark);
        mTvRemark = findViewById(R.id.tv_remark);
        mRlPhone = findViewById(R.id.rl_phone);
        mTvTelephone = findViewById(R.id.tv_telephone);
        mRlAddress = findViewById(R.id.rl_address);
        mTvAddress = findViewById(R.id.tv_address);
        mBtnModify = findViewById(R.id.btn_modify);

        mTvArrivingTime = findViewById(R.id.tv_arriving_time);
        mTvSignedTime = findViewById(R.id.tv_signed_time);

        mTvCompleteTime = findViewById(R.id.tv_complete_time);
        mTvLeaveTime = findViewById(R.id.tv_leave_time);

        // Both title-bar controls go through onClick, which tells them apart by view id.
        mTitleRightImgBtn.setOnClickListener(this);
        mTitleRightText.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mOrderBean = (OrderBean) getIntent().getSerializableExtra("order");
        // With no order in the intent, every view keeps its layout default, because views are
        // filled only in setOrderData.
        if (mOrderBean == null) return;
        setOrderData();
    }

    private void setOrderData() {
        mTvOrderType.setText(mOrderBean.getOrderTypeDesc());
        // The numeric status is mapped through OrderStatusEnum to its display name.
        mTvOrderStatus.setText(OrderStatusEnum.getEnumType(mOrderBean.getOrderStatus()).getName());
        String beginTime = mOrderBean.getBeginTime();
        // Expects beginTime to be non-null and to have a colon after index 5. A "yyyy-MM-dd
        // HH:mm:ss" value is cut to "MM-dd HH:mm", which drops the year and the seconds.
        mTvServiceTime.setText(beginTime.substring(5, beginTime.lastIndexOf(":")));
        // The amount row appears only for charged orders.
        if (mOrderBean.isCharge()) {
            mRlOrderAmount.setVisibility(View.VISIBLE);
            mTvOrderAmount.setText(mOrderBean.getAmount());
        } else {
            mRlOrderAmount.setVisibility(View.GONE);
        }
        // Shows the wage as a range from the starting price to the second price.
        mTvWorkerWage.setText(mOrderBean.getStartingPrice() + "  —  " + mOrderBean.getWeChatPrice());
        mTvWorkerRealWage.setText(mOrderBean.getWage());
        // Appending an empty string turns the count into a String, so setText shows it as text.
        mTvWorkerCount.setText(mOrderBean.getWorkerNum() + "");
        mTvTelephone.setText(mOrderBean.getTelephoneNum());
        mTvRemark.setText(mOrderBean.getRemark());
        mTvAddress.setText(mOrderBean.getAddress());
        // Each of the four time rows shows "--" when its time is null or empty.
        if (TextUtils.isEmpty(mOrderBean.getArriveTime())) {
            mTvArrivingTime.setText("--");
        } else {
            mTvArrivingTime.setText(mOrderBean.getArriveTime());
        }
        if (TextUtils.isEmpty(mOrderBean.getLeaveTime())) {
            mTvLeaveTime.setText("--");
        } else {
            mTvLeaveTime.setText(mOrderBean.getLeaveTime());
        }
        if (TextUtils.isEmpty(mOrderBean.getSignInTime())) {
            mTvSignedTime.setText("--");
        } else {
            mTvSignedTime.setText(mOrderBean.getSignInTime());
        }
        if (TextUtils.isEmpty(mOrderBean.getFinishTime())) {
            mTvCompleteTime.setText("--");
        } else {
            mTvCompleteTime.setText(mOrderBean.getFinishTime());
        }
        switch (OrderStatusEnum.getEnumType(mOrderBean.getOrderStatus())) {
            case CANCLE:
            case UNDISPATCH:
                mLlWorkers.setVisibility(View.GONE);
                break;
            default:
                mLlWorkers.setVisibility(View.VISIBLE);
                break;
        }
        // A new adapter is attached on every call, including each refresh triggered by
        // updateOrder.
        WorkerListAdapter workerListAdapter = new WorkerListAdapter();
        mRcWorker.setAdapter(workerListAdapter);
        // Both branches below set the worker section's visibility, so this check decides its final
        // state. A non-empty worker list shows the section and the call-status row, whatever the
        // order status.
        if (mOrderBean.getWorkerList() == null || mOrderBean.getWorkerList().isEmpty()) {
            mLlWorkers.setVisibility(View.GONE);
            mRlCallStatus.setVisibility(View.GONE);
        } else {
            mRlCallStatus.setVisibility(View.VISIBLE);
            // Any isCalled value above zero counts as the worker having contacted the customer.
            mTvCallStatus.setText(mOrderBean.getIsCalled() > 0 ? "工人已联系客户" : "工人未联系客户");
            mLlWorkers.setVisibility(View.VISIBLE);
            workerListAdapter.setNewData(mOrderBean.getWorkerList());
        }

        // The modify entry is visible only while the order is undispatched. This is the only place
        // its visibility is set, so onClick can reach ModifyOrderActivity only for such orders.
        if (mOrderBean.getOrderStatus() == OrderStatusEnum.UNDISPATCH.getKey()) {
            mTitleRightText.setVisibility(View.VISIBLE);
        } else {
            mTitleRightText.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the main thread because it updates views. Only the update-success type is handled;
     * other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateOrder(BaseEventMsg msg) {
        switch (msg.getType()) {
            case "eventmsg_update_order_success":
                // The event's data must be an OrderBean, or this cast throws.
                mOrderBean = (OrderBean) msg.getData();
                setOrderData();
                // Returns a success code with no intent data to the screen that called
                // jumpToForResult.
                setResult(RESULT_OK);
                break;
        }
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_order_detail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_img_btn:
                UMengUtils.addEvent("order_share");
                // Sharing is skipped when no order was loaded.
                if (mOrderBean != null)
                    ShareActivity.jumpTo(MyOrderDetailActivity.this, mOrderBean);
                break;
            case R.id.title_right_text:
                ModifyOrderActivity.jumpTo(MyOrderDetailActivity.this, mOrderBean);
                break;
        }
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }
}
