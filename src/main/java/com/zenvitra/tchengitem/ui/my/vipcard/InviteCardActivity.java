/*
 * Shows a member-card promotion screen: a list of referral records, a styled summary of referral
 * counts and bonus, the activity rules with a banner image, and a mini-program QR code on demand.
 * initData attaches the adapter and starts the info and rule requests, whose results come back
 * separately through onGetInfo and onGetRule. Tapping ll_show_qr disables it while a QR code
 * loads. The first bitmap fetched is cached in mQrBitmap, reused on later taps and recycled in
 * onDestroy.
 */
package com.zenvitra.tchengitem.ui.my.vipcard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.zenvitra.entity.InviteCardBean;
import com.zenvitra.entity.InviteCardRuleBean;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.MvpNewActivity;
import com.zenvitra.tchengitem.databinding.ActivityInviteCardBinding;
import com.zenvitra.tchengitem.ui.my.vipcard.adapter.InviteCardAdapter;
import com.zenvitra.tchengitem.ui.my.vipcard.presenter.InviteCardPresenter;
import com.zenvitra.util.ToastUtil;
import com.zenvitra.util.UserManage;
import com.zenvitra.util.WxUtils;

/**
 * 推广会员卡
 */

public class InviteCardActivity extends MvpNewActivity<InviteCardPresenter, ActivityInviteCardBinding> implements View.OnClickListener, InviteCardPresenter.InviteCardView {
    /**
     * Created in initData, and onGetInfo relies on it being set before any result arrives.
     */
    private InviteCardAdapter mAdapter;

    /**
     * Starts this screen with a plain intent that carries no extras.
     */
    public static void jumpTo(Context context) {
        context.startActivity(new Intent(context, InviteCardActivity.class));
    }

    /**
     * The cached QR image. It is null until the first successful load and is recycled when the
     * activity is destroyed.
     */
    private Bitmap mQrBitmap;

    @Override
    protected InviteCardPresenter initPresenter() {
        return new InviteCardPresenter();
    }

    @Override
    protected void initView() {
        initTitle("推广会员卡", true);

        mBinding.llShowQr.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The adapter is attached before the requests start, so onGetInfo always has a list to
        // fill.
        mAdapter = new InviteCardAdapter();
        mBinding.rc.setAdapter(mAdapter);

        mPresenter.requestInviteInfo();
        mPresenter.requestInviteRule();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_show_qr) {
            // Disabled so repeated taps cannot start parallel loads. Each path through showQrCode
            // enables it again.
            mBinding.llShowQr.setEnabled(false);
            showQrCode();
        }
    }

    private void showQrCode() {
        if (mQrBitmap == null) {
            showLoading();
            WxUtils wxUtils = new WxUtils();
            // The scene parameter is the logged-in user's id, appended to a fixed mini-program
            // page path.
            String path = "pages/index/index?scene=" + UserManage.getInstance().getLoginUserInfo().getId();
            wxUtils.loadWxQrCode(path, new WxUtils.WxQRCodeCallback() {
                @Override
                public void onGetQRBitmap(Bitmap bitmap) {
                    showSuccess();
                    mBinding.llShowQr.setEnabled(true);
                    // A null bitmap brings up a toast and nothing is cached, so the next tap tries
                    // the load again.
                    if (bitmap != null) {
                        mQrBitmap = bitmap;
                        WxCodeDialog wxCodeDialog = WxCodeDialog.newInstance(bitmap);
                        wxCodeDialog.show(getSupportFragmentManager(), "wxqrcodeDialog");
                    } else {
                        ToastUtil.show("获取二维码失败");
                    }
                }

                @Override
                public void onFail(String msg) {
                    mBinding.llShowQr.setEnabled(true);
                    showSuccess();
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtil.show(msg);
                    }
                    // A load error closes the whole screen after the optional toast.
                    finish();
                }

            });
        } else {
            // On the cached path no loading indicator is shown; a new dialog instance is shown
            // with the same bitmap under the same tag.
            mBinding.llShowQr.setEnabled(true);
            WxCodeDialog wxCodeDialog = WxCodeDialog.newInstance(mQrBitmap);
            wxCodeDialog.show(getSupportFragmentManager(), "wxqrcodeDialog");
        }
    }

    @Override
    public void onGetInfo(InviteCardBean result) {
        if (result == null)
            return;

        // Replaces any existing rows with the record list from this result.
        mAdapter.setNewData(result.getPromotionalRecordList());

        int numberColor = ContextCompat.getColor(this, R.color.c_007aff);

        // Each setFontSize and setForegroundColor call styles only the text appended just before
        // it, so only the three numbers are drawn at 20 sp in numberColor. For example, inviteNum
        // 5, buyNum 2 and addBonus 30 give three highlighted values, 5, 2 and 30, inside plain
        // text.
        SpanUtils sb = new SpanUtils()
                .append("    已推荐")
                .append(result.getInviteNum() + "")
                .setFontSize(20, true)
                .setForegroundColor(numberColor)
                .append("位客户，")
                .append(result.getBuyNum() + "")
                .setFontSize(20, true)
                .setForegroundColor(numberColor)
                .append("位客户成功购买会员卡，累计获得奖励")
                .append(result.getAddBonus() + "")
                .setFontSize(20, true)
                .setForegroundColor(numberColor)
                .append("元。");

        mBinding.tvInviteCount.setText(sb.create());
    }

    @Override
    public void onGetRule(InviteCardRuleBean result) {
        if (result != null) {
            mBinding.tvRule.setText(result.getActivityRules());

            // pictureAddress holds addresses separated by '|', and only the first is loaded. An
            // address without '|' is used whole.
            String[] arr = result.getPictureAddress().split("\\|");

            // banner_card is shown both while the image loads and if the load fails.
            Glide.with(this).load(arr[0]).placeholder(R.drawable.banner_card).error(R.drawable.banner_card).into(mBinding.ivBanner);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the cached QR bitmap's pixel memory once the activity is being destroyed.
        if (mQrBitmap != null)
            mQrBitmap.recycle();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_invite_card;
    }
}
