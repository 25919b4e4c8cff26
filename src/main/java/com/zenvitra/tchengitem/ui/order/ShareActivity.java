/*
 * Fills two order summary layouts, one for sharing to a friend and one for sharing to the circle,
 * from the OrderBean passed in the intent. It then requests a QR code bitmap for a mini-program
 * page that carries the order number and the user id. Once the bitmap arrives, the loading state
 * is cleared and a share popup opens. The popup calls back into onShareWx or onShareWxCircle, each
 * of which hands its own layout to SharedUtils.shareOrder. Closing the popup, a failed QR load or
 * a null bitmap all finish the activity.
 */
package com.zenvitra.tchengitem.ui.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvitra.entity.LoginInfo;
import com.zenvitra.entity.OrderBean;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.MvpActivity;
import com.zenvitra.tchengitem.ui.order.adapter.DynamicRemarkAdapter;
import com.zenvitra.tchengitem.ui.order.presenter.SharePresenter;
import com.zenvitra.util.SharePopupUtils;
import com.zenvitra.util.SharedUtils;
import com.zenvitra.util.ToastUtil;
import com.zenvitra.util.UserManage;
import com.zenvitra.util.WxUtils;

public class ShareActivity extends MvpActivity<SharePresenter> implements SharePopupUtils.OnShareClickListener {

    /**
     * Layout passed to SharedUtils.shareOrder for the friend share; it is kept INVISIBLE on
     * screen.
     */
    View shareView;
    ImageView ivQr;
    View shareCircleView;

    OrderBean orderInfo;
    private LoginInfo loginInfo;
    private WxUtils wxUtils;

    /**
     * The order travels as a Serializable extra under the key "order". initView reads the same key
     * back, so the two keys must stay the same.
     */
    public static void jumpTo(Context context, OrderBean orderBean) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("order", orderBean);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_share;
    }

    @Override
    protected SharePresenter initPresenter() {
        return new SharePresenter();
    }

    @Override
    protected void initView() {
        loginInfo = UserManage.getInstance().getLoginUserInfo();
        // If the activity is started without the "order" extra, this is null, and initData then
        // dereferences it in both init methods.
        orderInfo = (OrderBean) getIntent().getSerializableExtra("order");
        wxUtils = new WxUtils();
        mLoadingLayout = (ViewGroup) findViewById(R.id.fl_data);
        shareView = findViewById(R.id.view_share);
        // INVISIBLE rather than GONE keeps the view measured and laid out while it is hidden from
        // the user.
        shareView.setVisibility(View.INVISIBLE);
        ivQr = findViewById(R.id.iv_qr);
        shareCircleView = findViewById(R.id.rl_share_circle);
        shareCircleView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initData() {
        // The loading state stays up until the QR callback calls showSuccess. The activity
        // finishes instead if the bitmap is null.
        showLoading();
        initShareView(orderInfo);
        initShareCircleView(orderInfo);

    }


    private void initShareView(OrderBean orderBean){
        TextView typeView = findViewById(R.id.tv_share_type);
        TextView timeView = findViewById(R.id.tv_share_time);
        TextView amountView = findViewById(R.id.tv_share_amount);
        TextView sexView = findViewById(R.id.tv_share_sex);
        TextView addressView = findViewById(R.id.tv_share_address);

        typeView.setText(TextUtils.isEmpty(orderBean.getOrderTypeDesc()) ? "其他":orderBean.getOrderTypeDesc());
        String timeStr = orderBean.getBeginTime();
        // Cuts everything from the last colon onward, so "09:30:00" becomes "09:30". A time with
        // no colon gives index -1, and substring then throws StringIndexOutOfBoundsException.
        timeView.setText(timeStr.substring(0,timeStr.lastIndexOf(":")));
        amountView.setText(orderBean.getAmount());
        sexView.setText(orderBean.getSexStr());
        // Keeps at most 8 characters. A 10-character address shows its first 8 characters plus
        // "…", while an 8-character address is shown whole.
        if(orderBean.getAddress().length() > 8){
            addressView.setText(orderBean.getAddress().substring(0,8)+"…");
        }else {
            addressView.setText(orderBean.getAddress());
        }
    }

    private void initShareCircleView(OrderBean orderBean){
        TextView typeView = findViewById(R.id.tv_s2_order_type);
        TextView timeView = findViewById(R.id.tv_s2_time);
        TextView amountView = findViewById(R.id.tv_s2_amount);
        RelativeLayout wageLayout = findViewById(R.id.rl_s2_wage);
        TextView wageView = findViewById(R.id.tv_s2_wage);
        TextView telView = findViewById(R.id.tv_s2_tel);
        TextView remarkView = findViewById(R.id.tv_s2_remark);
        RelativeLayout remarkLayout = findViewById(R.id.rl_s2_remark);
        TextView addressView = findViewById(R.id.tv_s2_address);
        RecyclerView remarkRecyclerView = findViewById(R.id.rc_s2_remark);


        // The fields are read from orderInfo, not from the orderBean parameter; initData passes
        // the same object for both.
        typeView.setText(TextUtils.isEmpty(orderInfo.getOrderTypeDesc()) ? "其他":orderInfo.getOrderTypeDesc());
        amountView.setText(orderInfo.getAmount());
        // The wage row is shown only when the logged-in user's flag allows it; otherwise GONE
        // removes it from the layout.
        if (loginInfo.isShowArrivalPrice()) {
            wageLayout.setVisibility(View.VISIBLE);
            wageView.setText(orderInfo.getWage());
        } else {
            wageLayout.setVisibility(View.GONE);
        }
        String timeStr = orderInfo.getBeginTime();
        timeView.setText(timeStr.substring(0,timeStr.lastIndexOf(":")));

        telView.setText(orderInfo.getTelephoneNum());
        addressView.setText(orderInfo.getAddress());

        if (TextUtils.isEmpty(orderInfo.getRemark())) {
            remarkLayout.setVisibility(View.GONE);
        } else {
            remarkLayout.setVisibility(View.VISIBLE);
            remarkView.setText(orderInfo.getRemark());
        }

        // The adapter is attached even when there are no dynamic remarks. In that case a null or
        // empty list only hides the RecyclerView.
        DynamicRemarkAdapter remarkAdapter = new DynamicRemarkAdapter();
        remarkRecyclerView.setAdapter(remarkAdapter);
        if (orderInfo.getDynamicRemark() == null || orderInfo.getDynamicRemark().isEmpty()) {
            remarkRecyclerView.setVisibility(View.GONE);
        } else {
            remarkRecyclerView.setVisibility(View.VISIBLE);
            remarkAdapter.setNewData(orderInfo.getDynamicRemark());
        }

        // Builds a page path plus query. For example, orderNum A1 and user id 7 give
        // "pages/appshare/appshare?orderNum=A1&id=7&loginSource=WORKER".
        String scene =
                "pages/appshare/appshare?" +
                "orderNum=" + orderInfo.getOrderNum()+
                "&id=" + loginInfo.getId()+
                "&loginSource="+ "WORKER";
        wxUtils.loadWxQrCode(scene, new WxUtils.WxQRCodeCallback() {
            @Override
            public void onGetQRBitmap(Bitmap bitmap) {
                // The popup is opened only after the QR image is set, so the layouts being shared
                // already contain the code. A null bitmap closes the screen without any message.
                if (bitmap != null){
                    ivQr.setImageBitmap(bitmap);
                    showSuccess();
                    setStatusBarColor(R.color.translucent);
                    SharePopupUtils popupUtils = new SharePopupUtils();
                    popupUtils.showPopupwindow(ShareActivity.this,ShareActivity.this);

                }else {
                    finish();
                }
            }

            @Override
            public void onFail(String msg) {
                // showSuccess clears the loading state before finishing. A toast is shown only
                // when the failure message is non-empty.
                showSuccess();
                if (!TextUtils.isEmpty(msg)){
                    ToastUtil.show(msg);
                }
                finish();
            }
        });
    }

    @Override
    public void onShareWx(int platform) {

        SharedUtils.shareOrder(this,orderInfo,loginInfo.getId(),shareView, platform);

    }

    @Override
    public void onShareWxCircle(int platform) {

        // Same call as the friend share, but it passes the circle layout with the order details,
        // wage, phone and remarks.
        SharedUtils.shareOrder(this,orderInfo,loginInfo.getId(),shareCircleView,platform);
    }

    @Override
    public void onSharePopupDismiss() {
        finish();
    }

}
