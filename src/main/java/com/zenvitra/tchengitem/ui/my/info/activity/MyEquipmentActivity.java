/*
 * Shows whether the logged-in user has each of three equipment items and offers a call to customer
 * service when any item is missing. initData asks the presenter for the user's order
 * configuration, and onGetUserConfig then reads the three flags from the cached login info.
 * Tapping the call button requests help-service data, and onGetHelpServiceData dials the first
 * listed number.
 */
package com.zenvitra.tchengitem.ui.my.info.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenvitra.entity.HelpServiceDetailEntity;
import com.zenvitra.entity.HelpServiceEntity;
import com.zenvitra.entity.LoginInfo;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.MvpNewActivity;
import com.zenvitra.tchengitem.databinding.ActivityMyEquipmentBinding;
import com.zenvitra.tchengitem.ui.my.info.presenter.MyEquipmentPresenter;
import com.zenvitra.util.ToastUtil;
import com.zenvitra.util.UMengUtils;
import com.zenvitra.util.UserManage;

import utils.SystemUtils;

/**
 * 我的配备
 */
public class MyEquipmentActivity extends MvpNewActivity<MyEquipmentPresenter, ActivityMyEquipmentBinding> implements MyEquipmentPresenter.MyEquipmentView, View.OnClickListener {

    public static void jumpTo(Context context) {
        Intent intent = new Intent(context, MyEquipmentActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected MyEquipmentPresenter initPresenter() {
        return new MyEquipmentPresenter();
    }

    @Override
    protected void initView() {
        initTitle("我的配备", true);
        mBinding.tvCallService.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        UMengUtils.addEvent("my_equipment");
        mPresenter.getUserOrderConfig();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_equipment;
    }

    @Override
    public void onGetUserConfig() {
        // The flags come from UserManage rather than a parameter, so this shows whatever the
        // cached login info holds when the callback runs.
        LoginInfo loginUserInfo = UserManage.getInstance().getLoginUserInfo();
        // If all three items are equipped, every row reads equipped and the call button is hidden.
        // Otherwise the button is shown and each row is set on its own, so one missing item is
        // enough to show it.
        if (loginUserInfo.isWorkClothes() && loginUserInfo.isToolkit() && loginUserInfo.isWorkCard()) {
            mBinding.tvClothesStatus.setText("已配备");
            mBinding.tvToolkitStatus.setText("已配备");
            mBinding.tvCardStatus.setText("已配备");
            mBinding.tvCallService.setVisibility(View.GONE);
        } else {
            mBinding.tvCallService.setVisibility(View.VISIBLE);
            if (loginUserInfo.isWorkClothes()) {
                mBinding.tvClothesStatus.setText("已配备");
            } else {
                mBinding.tvClothesStatus.setText("未配备");
            }
            if (loginUserInfo.isToolkit()) {
                mBinding.tvToolkitStatus.setText("已配备");
            } else {
                mBinding.tvToolkitStatus.setText("未配备");
            }
            if (loginUserInfo.isWorkCard()) {
                mBinding.tvCardStatus.setText("已配备");
            } else {
                mBinding.tvCardStatus.setText("未配备");
            }
        }
    }

    @Override
    public void onGetHelpServiceData(HelpServiceEntity helpServiceData) {
        if (helpServiceData != null) {
            // Only the first attribution-service entry is used. A null response and an empty list
            // both end in the same failure toast, and no call is attempted.
            if (helpServiceData.getAttributionService() != null && !helpServiceData.getAttributionService().isEmpty()) {
                HelpServiceDetailEntity helpServiceDetailEntity = helpServiceData.getAttributionService().get(0);
                SystemUtils.toCallPhone(this, helpServiceDetailEntity.getPhoneNum());
            } else ToastUtil.show("获取客服电话失败");
        } else ToastUtil.show("获取客服电话失败");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_call_service) {
            mPresenter.getHelpServiceData();
        }
    }
}
