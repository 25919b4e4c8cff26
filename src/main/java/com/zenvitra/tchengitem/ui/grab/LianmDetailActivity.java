/*
 * Displays one order, received as the Serializable extra "orderInfo", and offers navigation,
 * sharing and an enlarged image. initView binds the views and routes every clickable one to
 * onClick, which switches on the view id. initData fills the views from the order. The
 * payment-type label is filled asynchronously from the "paymentType" config list that GlobalData
 * supplies. The map button first asks for fine location permission. If the permission must be
 * requested, onRequestPermissionsResult finishes the navigation once it is granted, sharing
 * orderInfo and REQUEST_GPS with onClick.
 */
package com.zenvitra.tchengitem.ui.grab;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitra.entity.OrderBean;
import com.zenvitra.baselib.bean.WorkerBean;
import com.zenvitra.data.GlobalData;
import com.zenvitra.entity.ConfigBean;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.BaseActivity;
import com.zenvitra.tchengitem.ui.common.ShowBigActivity;
import com.zenvitra.util.Contant;
import com.zenvitra.util.GlideUtils;
import com.zenvitra.util.MapUtils;
import com.zenvitra.util.SharedUtils;

import java.util.ArrayList;
import java.util.List;

public class LianmDetailActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Read from the "index" extra in initView, 0 when the extra is absent.
     */
    int index = 0;
    TextView address;
    ImageView code58;
    TextView workertext, ispay, tvPayType, tvOrderType, beizhunews, telephone, orderamount, servicetime;
    RelativeLayout beizhull, re_setting, map_route;
    LinearLayout code58ll;
    Button title_left_btn;
    ImageButton title_left_img_btn, title_right_btn;
    TextView title_text;
    OrderBean orderInfo;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_lianm_detail;
    }

    @Override
    protected void initView() {
        index = getIntent().getIntExtra("index", 0);
        title_text = (TextView) findViewById(R.id.title_text);
        title_left_img_btn = (ImageButton) findViewById(R.id.title_left_img_btn);
        title_right_btn = (ImageButton) findViewById(R.id.title_right_img_btn);
        title_left_btn = (Button) findViewById(R.id.title_left_btn);
        title_left_btn.setVisibility(View.VISIBLE);
        title_left_img_btn.setVisibility(View.VISIBLE);
        title_text.setText("详情");

        map_route = (RelativeLayout) findViewById(R.id.map_route);
        tvOrderType = (TextView) findViewById(R.id.ordertype);
        servicetime = findViewById(R.id.servicetime);
        tvPayType = findViewById(R.id.paytype);
        ispay = findViewById(R.id.ispay);
        beizhunews = findViewById(R.id.beizhunews);
        telephone = findViewById(R.id.telephone);
        address = (TextView) findViewById(R.id.address);
        code58 = findViewById(R.id.code58);
        code58ll = findViewById(R.id.code58ll);
        re_setting = findViewById(R.id.re_setting);
        beizhull = (RelativeLayout) findViewById(R.id.beizhull);
        beizhull = findViewById(R.id.beizhull);
        orderamount = findViewById(R.id.orderamount);
        workertext = (TextView) findViewById(R.id.workertext);
        // The right title button is reused as the share button; its click calls
        // SharedUtils.shareOrder with the current order.
        title_right_btn.setImageResource(R.drawable.icon_btn_share);
        title_right_btn.setVisibility(View.VISIBLE);

        // All these listeners point to this activity, so adding a clickable view needs a matching
        // case in onClick.
        title_left_btn.setOnClickListener(this);
        title_right_btn.setOnClickListener(this);
        title_left_img_btn.setOnClickListener(this);
        re_setting.setOnClickListener(this);
        code58.setOnClickListener(this);
        map_route.setOnClickListener(this);

    }


    @Override
    protected void initData() {
        // The extra must be present: getWorkerList is called right away, so a missing order throws
        // a NullPointerException.
        orderInfo = (OrderBean) getIntent().getSerializableExtra("orderInfo");
        List<WorkerBean> workerLeader = orderInfo.getWorkerList();

        StringBuilder strb = new StringBuilder();
        // Joins the names with commas and none after the last, e.g. A, B, C gives "A,B,C"; an
        // empty list sets "", a null list leaves the layout text untouched.
        if (workerLeader != null) {
            for (int i = 0; i < workerLeader.size(); i++) {
                WorkerBean workerBean = workerLeader.get(i);
                if (workerLeader.size() - 1 == i) {
                    strb.append(workerBean.getName());
                } else {
                    strb.append(workerBean.getName() + ",");
                }
            }
            workertext.setText(strb.toString());
        }
        Log.w("worker===", strb.toString() + "");


        orderInfo.getOrderType();
        // An empty or null type description shows the fallback label instead.
        String ordertypetext = TextUtils.isEmpty(orderInfo.getOrderTypeDesc()) ? "其他" : orderInfo.getOrderTypeDesc();
        tvOrderType.setText(ordertypetext);
        // Cuts at the last colon to drop seconds, e.g. "10:30:00" becomes "10:30"; a string with
        // no colon makes substring(0, -1) throw.
        String starttime = orderInfo.getBeginTime().toString();
        servicetime.setText(starttime.substring(0, starttime.lastIndexOf(":")));
        int payType = orderInfo.getPaymentType();
        // Scans the config entries in order, parsing each value as an int. The first entry equal
        // to payType sets its name. Reaching the last entry without a match sets the fallback,
        // e.g. payType 4 against values 1, 2, 3. An empty list sets nothing, and a non-numeric
        // value throws NumberFormatException.
        GlobalData.getInstance().getGlobalData("paymentType", new GlobalData.GlobalDataCallback() {
            @Override
            public void onGetDataByKey(Object o) {
                if (o != null) {
                    ArrayList<ConfigBean> paymentType = (ArrayList<ConfigBean>) o;
                    for (int i = 0; i < paymentType.size(); i++) {
                        int value = Integer.parseInt(paymentType.get(i).getValue());

                        if (payType == value) {
                            tvPayType.setText(paymentType.get(i).getName());
                            break;
                        } else if (i == paymentType.size() - 1) {
                            tvPayType.setText("其他");

                        }

                    }
                }
            }
        });

        int paymentStatus = orderInfo.getPaymentStatus();
        // Payment status is treated as 1-based, so 1 reads PAYMENT_STATUS_NAMES[0]. A status of 0 or more than
        // the array length throws.
        ispay.setText(Contant.PAYMENT_STATUS_NAMES[paymentStatus - 1]);
        telephone.setText(orderInfo.getTelephoneNum());
        // Kept in phonenum; no other shown method reads it.
        this.phonenum = orderInfo.getTelephoneNum();
        address.setText(orderInfo.getAddress());
        orderamount.setText(orderInfo.getAmount());


        // The code image row appears only for payment type 1 with a non-empty image path; a null
        // path throws on equals.
        if (orderInfo.getPaymentType() == 1 && !orderInfo.getFangxinImageTmp().equals("")) {
            code58ll.setVisibility(View.VISIBLE);
            GlideUtils.display(this, orderInfo.getFangxinImageTmp(), code58);
        } else {
            code58ll.setVisibility(View.GONE);
        }
        // A null remark throws here; an empty one hides the whole remark row.
        if (orderInfo.getRemark().equals("")) {
            beizhull.setVisibility(View.GONE);
        } else {
            beizhull.setVisibility(View.VISIBLE);
            beizhunews.setText(orderInfo.getRemark());
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is requested, so the first grant result decides whether navigation
        // proceeds.
        if (requestCode == REQUEST_GPS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                MapUtils.goToNaviActivity(this, "", orderInfo.getLatitude(), orderInfo.getLongitude());
            } else {
                Toast.makeText(this, "未开启定位权限,请手动到设置去开启权限", Toast.LENGTH_LONG).show();

            }
        }
    }

    /**
     * Must match the code passed to requestPermissions in onClick, or the result is ignored.
     */
    private final int REQUEST_GPS = 200;
    String phonenum = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.map_route:
                // Navigates at once when the permission is already held; otherwise navigation
                // waits for onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_GPS);
                } else {
                    MapUtils.goToNaviActivity(this, "", orderInfo.getLatitude(), orderInfo.getLongitude());
                }
                break;
            case R.id.title_right_img_btn:
                SharedUtils.shareOrder(this, orderInfo);
                break;
            case R.id.title_left_img_btn:
                finish();
                break;
            case R.id.title_left_btn:
                finish();
                break;
            //点击大图
            case R.id.code58:
            // Both code58 and re_setting land in this branch; GlideUtils.getImgUrl turns the
            // stored image path into the URL passed as "zoomurl".
            case R.id.re_setting:
                Intent intent = new Intent(this, ShowBigActivity.class);
                intent.putExtra("zoomurl", GlideUtils.getImgUrl(orderInfo.getFangxinImageTmp()));
                startActivity(intent);
                break;
        }
    }


}
