/*
 * Shows one work order to a worker and lets them call the customer, open navigation to the
 * address, share the order, reject it, or edit the payment report of a completed order. initView
 * reads the Task, index and isViewCode extras and wires adapters and click handlers. initData asks
 * the presenter for the full task and a notice. The presenter's callbacks then fill or close the
 * screen: onGetDetail, onGetNotice, onGetOrderTypeDetail, onGetCallCount and onRejectSuccess.
 * setData is where the task's OrderBean is mapped onto the views, and it runs again when the edit
 * screen returns a changed order. A call-log count queried in onResume drives a floating reminder
 * to call the customer, and BaseEventMsg events are posted on EventBus on restart and after a
 * rejection.
 */
package com.zenvitra.tchengitem.ui.order;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.zenvitra.baselib.base.BaseEventMsg;
import com.zenvitra.baselib.bean.WorkerBean;
import com.zenvitra.data.GlobalData;
import com.zenvitra.entity.ConfigBean;
import com.zenvitra.entity.LoginInfo;
import com.zenvitra.entity.NoticeBean;
import com.zenvitra.entity.OrderBean;
import com.zenvitra.entity.OrderStatusEnum;
import com.zenvitra.entity.Task;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.MvpNewActivity;
import com.zenvitra.tchengitem.databinding.ActivityOrderDetailBinding;
import com.zenvitra.tchengitem.dialog.NoticeDialog;
import com.zenvitra.tchengitem.ui.common.ShowBigActivity;
import com.zenvitra.tchengitem.ui.order.adapter.DynamicRemarkAdapter;
import com.zenvitra.tchengitem.ui.order.adapter.ImageListAdapter;
import com.zenvitra.tchengitem.ui.order.presenter.OrderDetailPresenter;
import com.zenvitra.util.CustomClickableSpan;
import com.zenvitra.util.GlideUtils;
import com.zenvitra.util.MapUtils;
import com.zenvitra.util.OrderUtils;
import com.zenvitra.util.ToastUtil;
import com.zenvitra.util.UMengUtils;
import com.zenvitra.util.UserManage;
import com.zenvitra.util.ViewUtils;
import com.zenvitra.util.WxUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import utils.BigdUtils;
import utils.SystemUtils;

import widget.RejectOrderDialog;

/**
 * MVP screen whose presenter and view-binding types come from the base class generics; the
 * activity is both the click listener for its views and the presenter's view callback.
 */
public class OrderDetailActivity extends MvpNewActivity<OrderDetailPresenter, ActivityOrderDetailBinding> implements View.OnClickListener, OrderDetailPresenter.OrderDetailView {
    /**
     * Order on display; taken from the passed task first, then from each detail or edit result,
     * and read by the click handlers and the call-log query.
     */
    OrderBean orderInfo;
    /**
     * Payment-proof image names behind rcPay; filled only for a completed order whose actual
     * payment type is 1 or 2, and indexed by adapter position when an image is tapped.
     */
    List<String> imgList;
    ImageListAdapter adapter;
    Animation animation;
    List<WorkerBean> workers; //定义一个列表，里面放着每个帆工信息对象
    /**
     * Request code passed to requestPermissions for location and matched in
     * onRequestPermissionsResult.
     */
    private final int REQUEST_GPS = 200;
    /**
     * Request code for the edit screen, matched in onActivityResult.
     */
    private final int REQUEST_EDITFB = 250;
    private Task task;
    private WxUtils wxUtils;
    private DynamicRemarkAdapter dynamicRemarkAdapter;
    private OrderUtils orderUtils;
    private NoticeBean mNoticeBean;
    /**
     * When true, the first successful QR load scrolls to the QR block and clears the flag, so
     * later setData runs do not scroll again.
     */
    private boolean isViewCode;
    private LoginInfo loginInfo;
    /**
     * Customer number used by the rl_phone tap; it stays empty until setData has run.
     */
    String phonenum = "";
    /**
     * Position passed in by the caller; copied into the result intent when an edit comes back.
     */
    private int index = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initView() {
        initTitle("详情", true);
        // May be null; initData then finishes the screen before any request is made.
        task = (Task) getIntent().getSerializableExtra("task");
        index = getIntent().getIntExtra("index", 0);
        isViewCode = getIntent().getBooleanExtra("isViewCode", false);
        mTitleRightImgBtn.setImageResource(R.drawable.icon_btn_share);
        mTitleRightImgBtn.setVisibility(View.VISIBLE);
        dynamicRemarkAdapter = new DynamicRemarkAdapter();
        mBinding.rcRemark.setAdapter(dynamicRemarkAdapter);
        adapter = new ImageListAdapter();
        mBinding.rcPay.setAdapter(adapter);
        // Must run after the image adapter is created, because setListener attaches an item click
        // listener to it.
        setListener();
    }

    private void setListener() {
        mBinding.rlPhone.setOnClickListener(this);
        mBinding.code58.setOnClickListener(this);
        mBinding.tvCopyAddress.setOnClickListener(this);
        mBinding.btnCall.setOnClickListener(this);
        mBinding.btnReject.setOnClickListener(this);
        mTitleRightImgBtn.setOnClickListener(this);
        mBinding.ivWageHelp.setOnClickListener(this);
        mBinding.tvOrderTypeEx.setOnClickListener(this);
        // Tapping a payment image opens it full screen; the stored name is turned into a URL by
        // getOssImgUrl.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Intent intent = new Intent(this, ShowBigActivity.class);
            intent.putExtra("zoomurl", GlideUtils.getOssImgUrl(imgList.get(position)));// the tapped one of the payment images
            startActivity(intent);
        });
        // Loaded once and reused by onGetCallCount, where hasStarted keeps a running float from
        // being restarted.
        animation = AnimationUtils.loadAnimation(this, R.anim.order_call_float);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mBinding.llNotice.setOnClickListener(this);
        // Long press copies the notice text; returning true consumes the event, so the short-click
        // dialog does not also open.
        mBinding.llNotice.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mNoticeBean != null && !TextUtils.isEmpty(mNoticeBean.getContent())) {
                    SystemUtils.copyToClipboard(OrderDetailActivity.this, mNoticeBean.getContent());
                }
                return true;
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Posted each time the activity returns from the stopped state, such as after the dialer;
        // onResume then queries the call count again.
        EventBus.getDefault().post(new BaseEventMsg("eventmsg_order_update_calllog"));
    }

    @Override
    protected void initData() {
        // Needed later in setData for the arrival-price switch.
        loginInfo = UserManage.getInstance().getLoginUserInfo();
        wxUtils = new WxUtils();
        if (task == null) {
            finish();
            return;
        }
        // Taken at once so handlers and the call-log query have an order before the full detail
        // replaces it.
        orderInfo = task.getOrder();
        // Both requests are independent; results arrive in onGetDetail and onGetNotice.
        mPresenter.getTaskDetail(task.getId());
        mPresenter.getNotice(4);
    }

    /**
     * Requires task to hold an order, a worker list and a begin time; called from onGetDetail and
     * after an edit, and it resets every section's visibility each time.
     */
    private void setData() {
        orderInfo = task.getOrder();
        orderUtils = new OrderUtils(orderInfo);
        workers = task.getWorkerList();
        // Only a completed order shows the actual-payment block, the edit button and the
        // payment-proof section.
        if (orderInfo.getOrderStatus() == OrderStatusEnum.COMPLETE.getKey()) {
            mBinding.actualpayLl.setVisibility(View.VISIBLE);

            // compare against "0" is positive only when the actual service time is above zero, so
            // a zero or smaller value hides the row.
            if (BigdUtils.compare(orderInfo.getActualServiceTime(), "0") > 0) {
                mBinding.rlActualTime.setVisibility(View.VISIBLE);
            } else {
                mBinding.rlActualTime.setVisibility(View.GONE);
            }
            if (BigdUtils.compare(orderInfo.getActualCash(), "0") > 0) {
                mBinding.alreadymonLl.setVisibility(View.VISIBLE);
            } else {
                mBinding.alreadymonLl.setVisibility(View.GONE);
            }


            // A settlement value of 2 hides the edit text; otherwise the title text shows the edit
            // label and opens the edit screen through onClick.
            if (orderInfo.getIsSettlement() == 2) {
                mTitleRightText.setVisibility(View.GONE);
            } else {
                mTitleRightText.setVisibility(View.VISIBLE);
                mTitleRightText.setText("修改");
            }
            mTitleRightText.setOnClickListener(this);
            int actualPaymentType = orderInfo.getActualPaymentType();
            // Finds the config entry whose value, parsed as int, equals the actual type; with
            // values "1","2","3" and type 5 the loop reaches the last entry unmatched and writes
            // the fallback text. A null or empty list leaves the text unchanged.
            GlobalData.getInstance().getGlobalData("paymentType", value -> {
                if (value != null) {
                    ArrayList<ConfigBean> list = (ArrayList<ConfigBean>) value;
                    for (int j = 0; j < list.size(); j++) {
                        if (actualPaymentType == Integer.parseInt(list.get(j).getValue())) {
                            mBinding.tvPayTypeActual.setText(list.get(j).getName());
                            break;
                        } else {
                            if (j == list.size() - 1) {
                                mBinding.tvPayTypeActual.setText("其他");
                            }
                        }
                    }
                }
            });
            mBinding.tvActualTime.setText(orderInfo.getActualServiceTime());
            mBinding.alreadymon.setText(orderInfo.getActualCash());
            mBinding.payll.setVisibility(View.VISIBLE);

        } else {
            mBinding.payll.setVisibility(View.GONE);
            mBinding.actualpayLl.setVisibility(View.GONE);
            mBinding.rlActualTime.setVisibility(View.GONE);
            mBinding.alreadymonLl.setVisibility(View.GONE);
            mTitleRightText.setVisibility(View.GONE);
        }
        // Builds "@name " per worker with two spaces after the last; workers A and B give "@A @B
        // ". Each "@" is thus followed by a space, which layoutContent needs to end each span.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < workers.size(); i++) {
            WorkerBean bean = workers.get(i);
            if (workers.size() - 1 == i) {
                sb.append("@" + bean.getName() + "" + "  ");
            } else {
                sb.append("@" + bean.getName() + "" + " ");
            }

        }
        mBinding.workertext.setText(sb.toString());
        layoutContent(mBinding.workertext, sb.toString());
        // With three or more workers the line count is half the worker count, rounded down (5
        // workers give 2 lines); fewer than three give one line.
        if (workers.size() / 3 != 0) {
            mBinding.workertext.setLines(workers.size() / 2);
        } else {
            mBinding.workertext.setLines(1);
        }


        String orderType = TextUtils.isEmpty(orderInfo.getOrderTypeDesc()) ? "其他" : orderInfo.getOrderTypeDesc();
        mBinding.tvOrderType.setText(orderType);
        String timeStr = orderInfo.getBeginTime().toString();
        // From text shaped "yyyy-MM-dd HH:mm:ss" this keeps index 5 up to the last colon, dropping
        // the year and seconds to leave "MM-dd HH:mm".
        mBinding.tvServiceTime.setText(timeStr.substring(5, timeStr.lastIndexOf(":")));
        int paymentType = orderInfo.getPaymentType();
        // Same lookup as for the actual payment type, here for the planned type shown in
        // tvPayType.
        GlobalData.getInstance().getGlobalData("paymentType", value -> {
            if (value != null) {
                ArrayList<ConfigBean> list = (ArrayList<ConfigBean>) value;
                for (int j = 0; j < list.size(); j++) {
                    if (paymentType == Integer.parseInt(list.get(j).getValue())) {
                        mBinding.tvPayType.setText(list.get(j).getName());
                        break;
                    } else {
                        if (j == list.size() - 1) {
                            mBinding.tvPayType.setText("其他");
                        }
                    }
                }
            }
        });
        if (orderInfo.isCharge()) {
            mBinding.tvIscharge.setText("需要代收费用");
        } else {
            mBinding.tvIscharge.setText("不需要代收费用");
        }

        phonenum = orderInfo.getTelephoneNum();
        mBinding.tvPhone.setText(phonenum);
        mBinding.address.setText(orderInfo.getAddress());
        mBinding.address.setOnClickListener(this);
        mBinding.tvOrderAmount.setText(orderInfo.getAmount());
        // Payment type 1 with a temporary image shows that image, which opens full screen through
        // the code58 click.
        if (orderInfo.getPaymentType() == 1 && !TextUtils.isEmpty(orderInfo.getFangxinImageTmp())) {
            mBinding.code58ll.setVisibility(View.VISIBLE);
            GlideUtils.display(this, orderInfo.getFangxinImageTmp(), mBinding.code58);
        } else {
            mBinding.code58ll.setVisibility(View.GONE);
        }

        if (orderInfo.getOrderStatus() == OrderStatusEnum.COMPLETE.getKey()) {
            // Type 1 reads the fangxinImageSuccess field and type 2 the other image field; each is
            // a comma-separated name list, and an empty field gives an empty list.
            if (orderInfo.getActualPaymentType() == 1) {
                mBinding.payll.setVisibility(View.VISIBLE);
                String[] img = TextUtils.isEmpty(orderInfo.getFangxinImageSuccess()) ? new String[]{} : orderInfo.getFangxinImageSuccess().split(",");
                imgList = new LinkedList<String>(Arrays.asList(img));
                adapter.setNewData(imgList);
            } else if (orderInfo.getActualPaymentType() == 2) {
                mBinding.payll.setVisibility(View.VISIBLE);
                String[] img = TextUtils.isEmpty(orderInfo.getMeituanImage()) ? new String[]{} : orderInfo.getMeituanImage().split(",");
                imgList = new LinkedList<String>(Arrays.asList(img));
                adapter.setNewData(imgList);
            } else {
                mBinding.payll.setVisibility(View.GONE);
            }
        }

        // Orders below the completed status can still be rejected; otherwise the call tips are
        // moved above the bottom bar, centred, and the reject button is hidden.
        if (orderInfo.getOrderStatus() < OrderStatusEnum.COMPLETE.getKey()) {
            mBinding.btnReject.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout.LayoutParams callTipsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            callTipsParams.addRule(RelativeLayout.ABOVE, R.id.layout_bottom);
            callTipsParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mBinding.tvCallTips.setLayoutParams(callTipsParams);
            mBinding.btnReject.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(orderInfo.getRemark())) {
            mBinding.rlRemark.setVisibility(View.GONE);
        } else {
            mBinding.rlRemark.setVisibility(View.VISIBLE);
            mBinding.tvRemark.setText(orderInfo.getRemark());
        }

        if (orderInfo.isComment()) {
            mBinding.llWxappQr.setVisibility(View.GONE);
        } else {
            // Only uncommented orders get the mini-program QR; the path carries the order number.
            String qrPath = "pages/appraise/appraise?orderNum=" + orderInfo.getOrderNum();
            wxUtils.loadWxQrCode(qrPath, new WxUtils.WxQRCodeCallback() {
                @Override
                public void onGetQRBitmap(Bitmap bitmap) {
                    if (bitmap != null) {
                        mBinding.ivWxappQr.setImageBitmap(bitmap);
                        // Location is read in window coordinates and handed to scrollToPosition,
                        // which subtracts the title bar and a margin.
                        if (isViewCode) {
                            isViewCode = false;
                            int[] location = new int[2];
                            mBinding.llWxappQr.getLocationInWindow(location);
                            scrollToPosition(location[1]);
                        }
                    } else {
                        mBinding.llWxappQr.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFail(String msg) {
                    showSuccess();
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtil.show(msg);
                    }
                    mBinding.llWxappQr.setVisibility(View.GONE);
                }
            });
            // The block is shown at once; the callback hides it again on a null bitmap or a
            // failure.
            mBinding.llWxappQr.setVisibility(View.VISIBLE);
        }

        //是否开启预估到手价
        if (loginInfo.isShowArrivalPrice()) {
            mBinding.rlWage.setVisibility(View.VISIBLE);
            // A wage containing "+" gets the help icon, whose click opens
            // orderUtils.showWageDialog.
            String wage = orderUtils.getEvaluateWage();
            if (wage.contains("+")) {
                mBinding.ivWageHelp.setVisibility(View.VISIBLE);
            } else {
                mBinding.ivWageHelp.setVisibility(View.GONE);
            }
            mBinding.tvWage.setText(wage);
        } else {
            mBinding.rlWage.setVisibility(View.GONE);
        }

        if (orderInfo.getDynamicRemark() == null || orderInfo.getDynamicRemark().isEmpty()) {
            mBinding.rcRemark.setVisibility(View.GONE);
        } else {
            mBinding.rcRemark.setVisibility(View.VISIBLE);
            dynamicRemarkAdapter.setNewData(orderInfo.getDynamicRemark());
        }

        // The row is shown either way; a date shaped "yyyy-MM-dd..." is cut to chars 5 to 10,
        // leaving "MM-dd".
        if (TextUtils.isEmpty(orderInfo.getPaymentDate())) {
            mBinding.rlPaymentDate.setVisibility(View.VISIBLE);
            mBinding.tvPaymentDate.setText("");
        } else {
            mBinding.rlPaymentDate.setVisibility(View.VISIBLE);
            String orderPayDate = orderInfo.getPaymentDate();
            mBinding.tvPaymentDate.setText(orderPayDate.substring(5, 10));
        }

        // The order amount row appears only for cash payment.
        if (orderUtils.isCashPay()) {
            mBinding.rlOrderAmount.setVisibility(View.VISIBLE);
            mBinding.tvOrderAmount.setText(orderInfo.getAmount());
        } else {
            mBinding.rlOrderAmount.setVisibility(View.GONE);
        }

        // Quick-order type 3 shows the customer-confirm row, and state 3 picks the clicked text.
        if (orderInfo.getIsQuickOrder() == 3) {
            mBinding.rlConsumerConfirm.setVisibility(View.VISIBLE);
            if (orderInfo.getCity58OrderState() == 3) {
                mBinding.tvConsumerConfirm.setText("已点击");
            } else {
                mBinding.tvConsumerConfirm.setText("未点击（客户点击完成后才能核算)");
            }
        } else {
            mBinding.rlConsumerConfirm.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Looks up call logs for this order's number; the count comes back in onGetCallCount.
        mPresenter.queryCallLogByTelnum(this, orderInfo);
    }

    @Override
    protected OrderDetailPresenter initPresenter() {
        return new OrderDetailPresenter();
    }

    @Override
    public void onGetCallCount(int count) {
        // No calls yet shows the floating tip; any call clears its animation and hides it.
        if (count == 0) {
            mBinding.tvCallTips.setVisibility(View.VISIBLE);
            if (!animation.hasStarted()) {
                mBinding.tvCallTips.startAnimation(animation);
            }
        } else {
            mBinding.tvCallTips.clearAnimation();
            mBinding.tvCallTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetDetail(Task task) {
        // The fresh task replaces the passed one before setData reads it; the order-type detail is
        // requested only after that.
        this.task = task;
        setData();
        mPresenter.getOrderTypeDetail(task.getOrder().getOrderType());
    }

    private void scrollToPosition(final int y) {
        mBinding.nsc.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Puts the target just below the title bar with a 50dp gap: y=900px, title 150px
                // and 50dp=150px at density 3 scroll to 600. The 100 ms delay lets pending layout
                // finish first.
                mBinding.nsc.smoothScrollTo(0, y - mBinding.layoutTitile.getHeight() - ViewUtils.dip2px(OrderDetailActivity.this, 50.0F));
            }
        }, 100);
    }

    @Override
    public void onRejectSuccess() {
        // Subscribers are told before the screen closes.
        EventBus.getDefault().post(new BaseEventMsg("eventmsg_reject_success"));
        finish();
    }

    private void layoutContent(TextView tv, String myText) {
        if (myText.contains("@")) {
            SpannableStringBuilder builder = new SpannableStringBuilder(myText);
            // 获取@位置
            int start_all = 0, end_all = 0;
            while (myText.indexOf("@", end_all) != -1) {
                start_all = myText.indexOf("@", end_all);//找到＠　
                end_all = myText.indexOf(" ", start_all);//找到空格
                if (end_all >= start_all) {
                    Log.d("ClickSpan", "@ = " + start_all + " S = " + end_all);
                    // The span gets its start offset and the worker list; INCLUSIVE_EXCLUSIVE
                    // leaves the trailing space outside the span.
                    builder.setSpan(new CustomClickableSpan(this, start_all, workers), start_all, end_all, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            // Without LinkMovementMethod the spans receive no clicks.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            // 内容填入控件
            tv.setText(builder);
        } else {
            tv.setText(myText);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_GPS:
                // Navigation goes ahead only when the first result is granted; an empty result
                // counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    MapUtils.goToNaviActivity(getApplicationContext(), orderInfo.getAddress(), orderInfo.getLatitude(), orderInfo.getLongitude());
                } else {
                    Toast.makeText(this, "未开启定位权限,请手动到设置去开启权限", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // One switch handles every view registered in setListener and setData.
        switch (v.getId()) {
            case R.id.title_left_img_btn:
                finish();
                break;
            case R.id.title_right_img_btn:
                UMengUtils.addEvent("order_share");
                ShareActivity.jumpTo(this, orderInfo);
                break;
            case R.id.rl_phone:
                SystemUtils.toCallPhone(getApplicationContext(), phonenum);
                break;
            case R.id.address:
                // Without fine location the request goes out, and navigation resumes in
                // onRequestPermissionsResult under REQUEST_GPS.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // 先判断有没有权限 ，没有就在这里进行权限的申请
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_GPS);
                } else {
                    MapUtils.goToNaviActivity(getApplicationContext(), orderInfo.getAddress(), orderInfo.getLatitude(), orderInfo.getLongitude());
                }
                break;
            case R.id.code58:
                Intent it = new Intent(this, ShowBigActivity.class);
                // This single image goes through getImgUrl, while list images use getOssImgUrl.
                it.putExtra("zoomurl", GlideUtils.getImgUrl(orderInfo.getFangxinImageTmp()));
                startActivity(it);
                break;
            case R.id.btn_call:
                UMengUtils.addEvent("order_contact_click");
                SystemUtils.toCallPhone(this, orderInfo.getTelephoneNum());
                break;
            case R.id.btn_reject:
                RejectOrderDialog dialog = RejectOrderDialog.newInstance();
                // showNow adds the dialog before the listener is set; on confirm its text is read,
                // the dialog dismissed and the rejection sent, with success ending in
                // onRejectSuccess.
                dialog.showNow(getSupportFragmentManager(), "reject");
                dialog.setOnDialogClickListener(new RejectOrderDialog.OnDialogClickListener() {
                    @Override
                    public void onConfirmClick(DialogFragment dialog) {
                        String reason = ((RejectOrderDialog) dialog).getContent();
                        dialog.dismiss();
                        mPresenter.rejectOrder(orderInfo.getOrderNum(), reason);
                    }
                });
                break;
            case R.id.iv_wage_help:
                orderUtils.showWageDialog(getSupportFragmentManager());
                break;
            case R.id.ll_notice:
                if (mNoticeBean != null) {
                    NoticeDialog.newInstance(mNoticeBean.getContent()).show(getSupportFragmentManager(), "noticeDialog");
                }
                break;
            case R.id.tv_copy_address:
                SystemUtils.copyToClipboard(this, mBinding.address.getText().toString());
                break;
            case R.id.title_right_text:// 修改: edit the payment report (EditFeedBackActivity)
                // The current order goes as the "data" extra, and the edited order comes back
                // under the same key.
                startActivityForResult(new Intent(this, EditFeedBackActivity.class).putExtra("data", orderInfo), REQUEST_EDITFB);
                break;
            case R.id.tv_order_type_ex:
                // Scrolls to the order-type detail block, shown only when onGetOrderTypeDetail has
                // non-empty text.
                int[] location = new int[2];
                mBinding.llOrderTypeDetail.getLocationInWindow(location);
                scrollToPosition(location[1]);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful edit with a result intent updates the screen; any other result changes
        // nothing.
        if (requestCode == REQUEST_EDITFB && resultCode == RESULT_OK) {
            if (data != null) {
                orderInfo = (OrderBean) data.getSerializableExtra("data");
                task.setOrder(orderInfo);// setData shows task's order
                // The returned intent, with index added, becomes this screen's result, so the
                // caller gets the edited order too.
                if (index >= 0) {
                    data.putExtra("index", index);
                    setResult(RESULT_OK, data);
                }
                setData();
            }
        }
    }

    @Override
    public void onGetNotice(NoticeBean noticeBean) {
        // Only non-empty content is stored and shown; otherwise the row hides and any earlier
        // notice stays in mNoticeBean for the click handlers.
        if (noticeBean != null && !TextUtils.isEmpty(noticeBean.getContent())) {
            mNoticeBean = noticeBean;
            mBinding.llNotice.setVisibility(View.VISIBLE);
            mBinding.tvNotice.setText(noticeBean.getContent());
        } else {
            mBinding.llNotice.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetOrderTypeDetail(String detail) {
        // Empty detail hides both the link and the detail block, so the link can never scroll to a
        // hidden block.
        if (TextUtils.isEmpty(detail)) {
            mBinding.tvOrderTypeEx.setVisibility(View.GONE);
            mBinding.llOrderTypeDetail.setVisibility(View.GONE);
        } else {
            mBinding.tvOrderTypeEx.setVisibility(View.VISIBLE);
            mBinding.llOrderTypeDetail.setVisibility(View.VISIBLE);
            mBinding.tvOrderTypeDetail.setText(detail);
        }
    }
}
