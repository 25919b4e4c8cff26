/*
 * Shows one order's details, taken from the launching intent, by filling the bound layout field by
 * field in initData after initView has wired the click listeners and the remark list adapter. The
 * "type" extra (default 1) decides whether the margin level row shows. The wage row is finally set
 * by the login user's arrival-price flag. The payment type name is filled in asynchronously from
 * the global "paymentType" config list, and the order type explanation arrives later through the
 * presenter's onGetOrderTypeDetail callback. Tapping the address asks for fine location permission
 * before opening navigation to the order's coordinates, and tapping the type link scrolls down to
 * the explanation block.
 */
package com.zenvitra.tchengitem.ui.grab;

import android.Manifest;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zenvitra.data.GlobalData;
import com.zenvitra.entity.ConfigBean;
import com.zenvitra.entity.LoginInfo;
import com.zenvitra.entity.OrderBean;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.MvpNewActivity;
import com.zenvitra.tchengitem.databinding.ActivityGrabOrderDetailBinding;
import com.zenvitra.tchengitem.ui.grab.presenter.GrabOrderDetailPresenter;
import com.zenvitra.tchengitem.ui.order.ShareActivity;
import com.zenvitra.tchengitem.ui.order.adapter.DynamicRemarkAdapter;
import com.zenvitra.util.MapUtils;
import com.zenvitra.util.OrderUtils;
import com.zenvitra.util.ToastUtil;
import com.zenvitra.util.UMengUtils;
import com.zenvitra.util.UserManage;
import com.zenvitra.util.ViewUtils;

import java.util.ArrayList;

public class GrabOrderDetailActivity extends MvpNewActivity<GrabOrderDetailPresenter, ActivityGrabOrderDetailBinding> implements View.OnClickListener, GrabOrderDetailPresenter.OrderDetailView {


    /**
     * Loaded from the intent only when still null, so a value set before initData runs is kept;
     * every later step reads it.
     */
    OrderBean orderInfo;
    OrderUtils orderUtils;

    private DynamicRemarkAdapter dynamicRemarkAdapter;

    private LoginInfo loginInfo;
    /**
     * Ties the permission request made in onClick to the branch handled in
     * onRequestPermissionsResult.
     */
    private final int REQUEST_GPS = 200;

    @Override
    protected void initView() {
        initTitle("详情", true);
        mTitleRightImgBtn.setImageResource(R.drawable.icon_btn_share);
        mTitleRightImgBtn.setVisibility(View.VISIBLE);
        mTitleRightImgBtn.setOnClickListener(this);
        mBinding.ivWageHelp.setOnClickListener(this);
        mBinding.rlAddress.setOnClickListener(this);
        mBinding.tvOrderTypeEx.setOnClickListener(this);

        dynamicRemarkAdapter = new DynamicRemarkAdapter();
        mBinding.rcRemark.setAdapter(dynamicRemarkAdapter);
    }

    @Override
    protected void initData() {
        loginInfo = UserManage.getInstance().getLoginUserInfo();
        if (orderInfo == null) {
            orderInfo = (OrderBean) getIntent().getSerializableExtra("orderInfo");
        }
        orderUtils = new OrderUtils(orderInfo);
        // Callers that omit the extra get 1, which shows the margin level row; the league list
        // passes 2, which hides it.
        int type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            mBinding.rlMarginLevel.setVisibility(View.VISIBLE);
            mBinding.tvMarginLevel.setText(orderInfo.getMarginLevel() + "级");
        } else {
            mBinding.rlMarginLevel.setVisibility(View.GONE);
        }
        if (type == 1) {
            mBinding.rlWage.setVisibility(View.VISIBLE);
        } else {
            mBinding.rlWage.setVisibility(View.GONE);
        }
        String orderTypeStr = orderInfo.getOrderTypeDesc();
        if (TextUtils.isEmpty(orderInfo.getOrderTypeDesc())) {
            orderTypeStr = "其他";
        }
        mBinding.tvOrderType.setText(orderTypeStr);

        // Whatever the type check above set, this branch sets the wage row's visibility last, so
        // the login user's flag decides it.
        if (loginInfo.isShowArrivalPrice()) {
            mBinding.rlWage.setVisibility(View.VISIBLE);
            String wageStr = orderUtils.getEvaluateWage();
            // A "+" in the evaluated wage string shows the help icon, whose click opens the wage
            // dialog.
            if (wageStr.contains("+")) {
                mBinding.ivWageHelp.setVisibility(View.VISIBLE);
            } else {
                mBinding.ivWageHelp.setVisibility(View.GONE);
            }
            mBinding.tvWage.setText(wageStr);
        } else {
            mBinding.rlWage.setVisibility(View.GONE);
        }

        String beginTime = orderInfo.getBeginTime();
        // Keeps characters from index 5 up to the last colon, so a value shaped "yyyy-MM-dd
        // HH:mm:ss" becomes "MM-dd HH:mm"; the string must be longer than 5 and hold a colon after
        // index 5, or substring throws.
        mBinding.tvServiceTime.setText(beginTime.substring(5, beginTime.lastIndexOf(":")));

        // Copied into a local so the anonymous callback below can read it.
        int paytype = orderInfo.getPaymentType();

        GlobalData.getInstance().getGlobalData("paymentType", new GlobalData.GlobalDataCallback() {
            @Override
            public void onGetDataByKey(Object object) {
                if (object == null) {
                    return;
                }
                ArrayList<ConfigBean> configList = (ArrayList<ConfigBean>) object;
                for (int i = 0; i < configList.size(); i++) {
                    // Each config value is parsed as an int and compared with the order's payment
                    // type; the first match sets the name and stops the loop.
                    if (paytype == Integer.parseInt(configList.get(i).getValue())) {
                        mBinding.tvPayType.setText(configList.get(i).getName());
                        return;
                    }
                    // Reached only when the last entry also fails to match; an empty list never
                    // enters the loop and leaves the text as it was.
                    if (i == configList.size() - 1) {
                        mBinding.tvPayType.setText("其他");
                    }
                }
            }
        });
        if (orderInfo.isCharge()) {
            mBinding.tvIscharge.setText("需要代收费用");
        } else {
            mBinding.tvIscharge.setText("不需要代收费用");
        }
        mBinding.tvPhone.setText(orderUtils.getGrabContactPhoneNum());
        mBinding.tvAddress.setText(orderUtils.getGrabAddress());
        if (orderUtils.isCashPay()) {
            mBinding.rlOrderAmount.setVisibility(View.VISIBLE);
            mBinding.tvOrderAmount.setText(orderInfo.getAmount());
        } else {
            mBinding.rlOrderAmount.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(orderInfo.getRemark())) {
            mBinding.rlRemark.setVisibility(View.GONE);
        } else {
            mBinding.rlRemark.setVisibility(View.VISIBLE);
            mBinding.tvRemark.setText(orderInfo.getRemark());
        }
        if (orderInfo.getDynamicRemark() == null || orderInfo.getDynamicRemark().isEmpty()) {
            mBinding.rcRemark.setVisibility(View.GONE);
        } else {
            mBinding.rcRemark.setVisibility(View.VISIBLE);
            dynamicRemarkAdapter.setNewData(orderInfo.getDynamicRemark());
        }
        if (TextUtils.isEmpty(orderInfo.getPaymentDate())) {
            mBinding.tvPaymentDate.setText("");
        } else {
            // Takes characters 5 through 9, for example "MM-dd" from a "yyyy-MM-dd..." string, so
            // the value needs at least 10 characters.
            mBinding.tvPaymentDate.setText(orderInfo.getPaymentDate().substring(5, 10));
        }
        // The answer comes back through onGetOrderTypeDetail, which shows or hides the explanation
        // link and block.
        mPresenter.getOrderTypeDetail(orderInfo.getOrderType());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_GPS:
                // An empty result array, as when the request is interrupted, falls through to the
                // toast like a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    MapUtils.goToNaviActivity(this, "", orderInfo.getLatitude(), orderInfo.getLongitude());
                } else {
                    ToastUtil.showLong("未开启定位权限,请手动到设置去开启权限");
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_wage_help:
                orderUtils.showWageDialog(getSupportFragmentManager());
                break;
            case R.id.rl_address:
                // Navigation opens here directly only when permission is already granted;
                // otherwise it waits for the permission result.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_GPS);
                } else {
                    MapUtils.goToNaviActivity(this, "", orderInfo.getLatitude(), orderInfo.getLongitude());
                }
                break;
            case R.id.title_right_img_btn:
                UMengUtils.addEvent("order_share");
                ShareActivity.jumpTo(this, orderInfo);
                break;
            case R.id.tv_order_type_ex:
                int[] location = new int[2];
                // Index 1 of the window location is the block's top y in pixels, which
                // scrollToPosition converts into a scroll target.
                mBinding.llOrderTypeDetail.getLocationInWindow(location);
                scrollToPosition(location[1]);
                break;
        }
    }

    @Override
    protected GrabOrderDetailPresenter initPresenter() {
        return new GrabOrderDetailPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_grab_order_detail;
    }

    @Override
    public void onGetOrderTypeDetail(String orderTypeDetail) {
        if (TextUtils.isEmpty(orderTypeDetail)) {
            mBinding.tvOrderTypeEx.setVisibility(View.GONE);
            mBinding.llOrderTypeDetail.setVisibility(View.GONE);
        } else {
            mBinding.tvOrderTypeEx.setVisibility(View.VISIBLE);
            mBinding.llOrderTypeDetail.setVisibility(View.VISIBLE);
            mBinding.tvOrderTypeDetail.setText(orderTypeDetail);
        }
    }

    /**
     * Posts the scroll with a 100 ms delay and subtracts the title bar height and 50dp so the
     * block lands below the title with a margin. For example, top 1200px, title 150px and 50dp at
     * density 3 (150px) scroll to y 900.
     */
    private void scrollToPosition(final int top) {

        mBinding.nsc.postDelayed(new Runnable() {
            @Override
            public void run() {
                mBinding.nsc.smoothScrollTo(0, top - mBinding.layoutTitle.getHeight() - ViewUtils.dip2px(GrabOrderDetailActivity.this, 50));
            }
        }, 100);

    }
}
