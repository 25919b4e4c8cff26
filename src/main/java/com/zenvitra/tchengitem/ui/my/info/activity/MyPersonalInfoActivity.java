/*
 * Shows the logged-in worker's profile sections (basic-info approval, ID verification and
 * equipment) and sends taps to the screens that edit them. Approval status is read straight from
 * UserManage in initData, and again when the basic-info form returns. ID and equipment status are
 * set in onGetUserInfo, the presenter's view callback, after getUserInfoByToken is requested on
 * every resume and after a successful ID submission. identityStatus is the state shared between
 * that callback and the click handler.
 */
package com.zenvitra.tchengitem.ui.my.info.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenvitra.entity.LoginInfo;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.MvpNewActivity;
import com.zenvitra.tchengitem.databinding.ActivityMyPersonalInfoBinding;
import com.zenvitra.tchengitem.ui.my.info.presenter.MyPersonalInfoPresenter;
import com.zenvitra.util.ToastUtil;
import com.zenvitra.util.UMengUtils;
import com.zenvitra.util.UserManage;

/**
 * description：个人资料信息展示与跳转
 */
public class MyPersonalInfoActivity extends MvpNewActivity<MyPersonalInfoPresenter, ActivityMyPersonalInfoBinding>
    implements View.OnClickListener, MyPersonalInfoPresenter.MyPersonalInfoView {

  /**
   * Request code for the ID upload screen; a RESULT_OK reply under it triggers a fresh user-info
   * request in onActivityResult.
   */
  private static final int REQUESTCODE_COMMIT_IDCARD = 1002;

  /**
   * Last ID verification status from onGetUserInfo; its labels read 0 not submitted, 1 under
   * review, 2 completed, 3 rejected. It stays 0 until the first callback.
   */
  int identityStatus = 0;

  public static void jumpTo(Context context) {
    Intent intent = new Intent(context, MyPersonalInfoActivity.class);
    context.startActivity(intent);
  }

  public static void jumpToForResult(@NonNull Fragment fragment,
      int requestcode) {
    Intent intent = new Intent(fragment.getContext(), MyPersonalInfoActivity.class);
    fragment.startActivityForResult(intent, requestcode);
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_my_personal_info;
  }

  @Override
  protected MyPersonalInfoPresenter initPresenter() {
    return new MyPersonalInfoPresenter();
  }

  @Override
  protected void initView() {
    initTitle("个人资料", true);
    mBinding.rlBaseInfo.setOnClickListener(this);
    mBinding.rlIdcard.setOnClickListener(this);
    mBinding.rlMyGear.setOnClickListener(this);
    // Must come after setOnClickListener, which makes the view clickable again; onGetUserInfo
    // enables the row once identityStatus is known.
    mBinding.rlIdcard.setClickable(false);
  }

  @Override
  protected void initData() {
    // A null login user leaves the label as the layout set it; any approval value other than 0 or
    // 1 is shown as under review.
    LoginInfo loginInfo = UserManage.getInstance().getLoginUserInfo();
    if (loginInfo != null) {
      if (loginInfo.getApprovalStatus() == 0) {
        mBinding.tvBaseInfoStatus.setText("未审核");
      } else if (loginInfo.getApprovalStatus() == 1) {
        mBinding.tvBaseInfoStatus.setText("已审核");
      } else {
        mBinding.tvBaseInfoStatus.setText("信息审核中");
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every return to this screen, so changes made on child screens are shown here.
    mPresenter.getUserInfoByToken();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      //基本信息
      case R.id.rl_base_info:
        // Status 0 opens the basic-info form under code 111, which onActivityResult matches;
        // unlike initData, this path requires a non-null login user.
        if(UserManage.getInstance().getLoginUserInfo().getApprovalStatus() == 0){
          UMengUtils.addEvent("my_to_perfect");
          PerfectInfoActivity.jumpToForResult(this, 111);
        }else if(UserManage.getInstance().getLoginUserInfo().getApprovalStatus() == 1){
          ToastUtil.show("已审核");
        }else {
          ToastUtil.show("信息审核中");
        }
        break;
      //身份证件
      case R.id.rl_idcard:
        if(UserManage.getInstance().getLoginUserInfo().getApprovalStatus() == 0){
          ToastUtil.show("请先完善您的基本信息");
        }else {

            // Only not-submitted (0) or rejected (3) reopens the upload screen; values outside 0
            // to 3 do nothing.
            if(identityStatus == 0 || identityStatus == 3) {
              IdCardInfoActivity.jumpToForResult(this, REQUESTCODE_COMMIT_IDCARD);
            } else if (identityStatus == 1) {
              ToastUtil.showLong("身份信息审核中");
            } else if (identityStatus == 2) {
              ToastUtil.showLong("身份信息已审核");
            }

        }
        break;
      //我的装备
      case R.id.rl_my_gear:
        MyEquipmentActivity.jumpTo(this);
        break;
      default:
        break;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // PerfectInfoActivity saves approval status 2 on success, so after a submission this shows
    // 信息审核中; after a cancel the stored status is shown unchanged.
    if (requestCode == 111) {
      LoginInfo loginUserInfo = UserManage.getInstance().getLoginUserInfo();
      if (loginUserInfo.getApprovalStatus() == 0) {
        mBinding.tvBaseInfoStatus.setText("未审核");
      } else if (loginUserInfo.getApprovalStatus() == 1) {
        mBinding.tvBaseInfoStatus.setText("已审核");
      } else {
        mBinding.tvBaseInfoStatus.setText("信息审核中");
      }
    }else if(requestCode == REQUESTCODE_COMMIT_IDCARD){
      if(resultCode == RESULT_OK){
        mPresenter.getUserInfoByToken();
      }
    }
  }

  @Override
  public void onGetUserInfo() {
    LoginInfo mWorker = UserManage.getInstance().getLoginUserInfo();
    identityStatus = mWorker.getIsIdentity();
    if (identityStatus == 0) {
      mBinding.tvIdcardStatus.setText("未完善");
    } else if (identityStatus == 1){
      mBinding.tvIdcardStatus.setText("审核中");
    } else if (identityStatus == 2) {
      mBinding.tvIdcardStatus.setText("已完善");
    } else if (identityStatus == 3) {
      mBinding.tvIdcardStatus.setText("审核未通过,需重新提交");
    }
    //判断装备是否配齐
    if(mWorker.isWorkClothes() && mWorker.isToolkit() && mWorker.isWorkCard()){
      mBinding.tvMyGearStatus.setText("已配齐");
    }else {
      mBinding.tvMyGearStatus.setText("未配齐");
    }
    mBinding.rlIdcard.setClickable(true);
  }
}
