/*
 * Drives the order-entry form. The user picks an address through the address search screen, an
 * order type through the type search list and a start time through a picker, then fills in counts,
 * prices, phone and remark. onActivityResult and onCheckedChanged store the picked values in
 * fields that ludan later reads. ludan validates the form in a fixed order and builds an OrderBean
 * for the presenter. Success comes back through LudanSuccess, which clears the form for the next
 * order.
 */
package com.zenvitra.tchengitem.ui.neworder.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvitra.entity.ConfigBean;
import com.zenvitra.entity.LoginInfo;
import com.zenvitra.entity.OrderBean;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.BaseFragment;
import com.zenvitra.tchengitem.ui.grab.SearchAddressActivity;
import com.zenvitra.tchengitem.ui.neworder.activity.MyOrderActivity;
import com.zenvitra.tchengitem.ui.neworder.activity.OrderTypeSearchListActivity;
import com.zenvitra.tchengitem.ui.neworder.presenter.CreateOrderPresenter;
import com.zenvitra.util.ToastUtil;
import com.zenvitra.util.UMengUtils;
import com.zenvitra.util.UserManage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pickerview.PickerUils;
import pickerview.view.TimePickerView;

import utils.BigdUtils;
import utils.SystemUtils;
import utils.TimeDataUtils;

public class CreateOrderFragment extends BaseFragment<CreateOrderPresenter> implements View.OnClickListener, TextWatcher, RadioGroup.OnCheckedChangeListener, CreateOrderPresenter.CreateOrderView {
    public static final int REQUEST_NEXT = 201;
    /**
     * Request codes passed to the launched screens; onActivityResult switches on them to tell
     * which result arrived.
     */
    public static final int REQUEST_ORDER_TYPE= 202;
    public static final int REQUEST_SEARCH_CITY= 203;
    private EditText mEtPhone;
    private TextView mEtAddress;
    private EditText mEtAddressDetail;
    private TextView mTvOrderTime;
    private TextView mTvOrderType;
    private EditText mEtOrderSpecification;
    private EditText mEtWorkerNum;
    private EditText mEtWorkerWage;
    private EditText mEtWorkeMaxrWage;
    private EditText mEtAmount;
    private RelativeLayout mRlAmount;
    private RadioGroup mRgGender;
    private RadioButton mRbGenderMan;
    private RadioButton mRbGenderWoman;
    private RadioButton mRbGenderAny;
    private RadioGroup mRgCollection;
    private RadioButton mRbCollectionTrue;
    private RadioButton mRbCollectionFalse;
    private EditText mEtOrderRemark;
    private Button mBtnCommit;
    LoginInfo loginInfo;
    /**
     * initView replaces this with the login's city code, or with an empty string when nobody is
     * logged in. Any non-empty city code from the address search later replaces it again.
     */
    String cityCode ="100000";

    /**
     * Type chosen on the type search screen. It is null until then and after clearText, and ludan
     * refuses to submit while it is null.
     */
    ConfigBean mOrderType;
    public static CreateOrderFragment newInstance() {
        Bundle args = new Bundle();
        CreateOrderFragment fragment = new CreateOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched by show and hide get this call rather than a resume, so the status
        // bar colour is restored whenever this one becomes visible again.
        if (!hidden) {
            setStatusBarColor(R.color.maincolor);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_create_order;
    }

    @Override
    protected void initView(View view) {
        // Read once per view creation; the city code here and the worker id in ludan both depend
        // on whether a login exists.
        loginInfo = UserManage.getInstance().getLoginUserInfo();
        if (loginInfo==null){
            cityCode = "";
        }else {
            cityCode = loginInfo.getCityCode();
        }
        initTitle("订单录入");
        mTitleRightText.setVisibility(View.VISIBLE);
        mTitleRightText.setText("发单记录");
        mTitleRightText.setOnClickListener(this);
        mTitleRightText.setBackgroundResource(R.color.transparent);
        mEtPhone = view.findViewById(R.id.et_phone);
        mEtAddress = view.findViewById(R.id.et_address);
        mEtAddressDetail = view.findViewById(R.id.et_address_detail);
        mTvOrderTime = view.findViewById(R.id.tv_order_time);
        mTvOrderType = view.findViewById(R.id.tv_order_type);
        mEtOrderSpecification = view.findViewById(R.id.et_order_specification);
        mEtWorkerNum = view.findViewById(R.id.et_worker_num);
        mEtWorkerWage = view.findViewById(R.id.et_cur_wage);
        mEtWorkeMaxrWage = view.findViewById(R.id.et_max_wage);
        mEtAmount = view.findViewById(R.id.et_amount);
        mRlAmount = view.findViewById(R.id.rl_amount);
        mRgGender = (RadioGroup) view.findViewById(R.id.rg_gender);
        mRbGenderMan = (RadioButton) view.findViewById(R.id.rb_gender_man);
        mRbGenderWoman = (RadioButton) view.findViewById(R.id.rb_gender_woman);
        mRbGenderAny = (RadioButton) view.findViewById(R.id.rb_gender_any);
        mRgCollection = (RadioGroup) view.findViewById(R.id.rg_collection);
        mRbCollectionTrue = (RadioButton) view.findViewById(R.id.rb_collection_true);
        mRbCollectionFalse = (RadioButton) view.findViewById(R.id.rb_collection_false);
        mEtOrderRemark = view.findViewById(R.id.et_order_remark);
        mBtnCommit = view.findViewById(R.id.btn_commit);
        mBtnCommit.setOnClickListener(this);
        mTvOrderTime.setOnClickListener(this);
        mTvOrderType.setOnClickListener(this);
        mEtAddress.setOnClickListener(this);
        // The listeners are attached before the check calls at the end of this method, so those
        // calls run onCheckedChanged and set the gender code, the collection state and the amount
        // row's visibility.
        mRgGender.setOnCheckedChangeListener(this);
        mRgCollection.setOnCheckedChangeListener(this);

        mEtPhone.addTextChangedListener(this);
        mEtAddress.addTextChangedListener(this);
        mEtAddressDetail.addTextChangedListener(this);
        mTvOrderTime.addTextChangedListener(this);
        mTvOrderType.addTextChangedListener(this);
        mEtWorkerNum.addTextChangedListener(this);
        mEtOrderSpecification.addTextChangedListener(this);
        mEtWorkerWage.addTextChangedListener(this);
        mEtAmount.addTextChangedListener(this);
        mEtOrderRemark.addTextChangedListener(this);
        // Defaults to no collection, which hides the amount row and makes ludan use the max wage
        // as the amount, and to any gender.
        mRgCollection.check(R.id.rb_collection_false);
        mRgGender.check(R.id.rb_gender_any);
    }

    @Override
    protected void initData() {

    }
    private int workerGender = 1;//1=不限，2=女，3=男
    private int collectionType = 0;//代收状态：0,不代收，1=代收
    private boolean isEdited =false;

    /**
     * Resets every input after a successful submit. The check calls re-run onCheckedChanged to
     * restore the defaults, and nulling mOrderType forces a new type choice.
     */
    private void clearText(){
        mEtPhone.setText("");
        mEtAddress.setText("");
        mEtAddressDetail.setText("");
        mTvOrderTime.setText("");
        mTvOrderType.setText("");
        mOrderType = null;
        mEtOrderSpecification.setText("");
        mEtWorkerNum.setText("");
        mEtWorkerWage.setText("");
        mEtWorkeMaxrWage.setText("");
        mEtAmount.setText("");
        mRgGender.check(R.id.rb_gender_any);
        mRgCollection.check(R.id.rb_collection_false);
        mEtOrderRemark.setText("");
    }

    /**
     * Validates the form and, if every check passes, builds an OrderBean and hands it to the
     * presenter. The first failing check shows its toast, and nothing is sent.
     */
    private void ludan() {
        String phone = mEtPhone.getText().toString();
        String address = mEtAddress.getText().toString();
        String addressDetail = mEtAddressDetail.getText().toString();
        String startTime = mTvOrderTime.getText().toString();
        //给startTime 延时小时
        String endTime = getEndServiceTime(startTime);
        // An empty worker count means 1; non-empty text goes through Integer.parseInt, so it must
        // contain digits only.
        int workerNum = TextUtils.isEmpty( mEtWorkerNum.getText())?1:Integer.parseInt(mEtWorkerNum.getText().toString());
        String workerSpecific= mEtOrderSpecification.getText().toString();
        if (TextUtils.isEmpty(workerSpecific)){
            workerSpecific="1";

        }

        String currentWage =mEtWorkerWage.getText().toString();
        String maxWage =mEtWorkeMaxrWage.getText().toString();

        // With collection on, the amount is the entered amount; otherwise it is the max wage. In
        // that case an empty max wage fails the amount check before the max wage check is reached.
        String monetary ="";
        if(mRbCollectionTrue.isChecked()){
            monetary =mEtAmount.getText().toString();
        }else{
            monetary =maxWage;
        }

        String remark =mEtOrderRemark.getText().toString();
        // Checks run in this order and stop at the first failure: address, detail, time, type,
        // amount, starting price, max wage, price order, phone present, phone format.
        if (TextUtils.isEmpty(address)) {
            ToastUtil.show("请选择服务地址");

        } else if (TextUtils.isEmpty(addressDetail)) {
            ToastUtil.show("请输入详细地址");

        } else if (TextUtils.isEmpty(startTime)) {
            ToastUtil.show("请选择服务时间");

        } else if (mOrderType==null) {
            ToastUtil.show("请选择服务类型");

        }else if (TextUtils.isEmpty(monetary) ) {
            ToastUtil.show("请输入订单金额");

        }else if (TextUtils.isEmpty(currentWage) ) {
            ToastUtil.show("请输入起拍价格");

        } else if (TextUtils.isEmpty(maxWage) ) {
            ToastUtil.show("请输入正常微信群价");

        } else if (BigdUtils.compare(currentWage, maxWage) > 0) {// prices may carry decimals
            ToastUtil.show("起拍价格应该小于等于正常微信群价");

        }else if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("请输入客户联系电话");

        }  else if (!SystemUtils.isMobileNO(phone)) {
            ToastUtil.show("手机号格式错误");

        } else {
            OrderBean orderBean=new OrderBean();
            orderBean.setTelephoneNum(phone);
            orderBean.setCityCode(cityCode);
            // District gets the picked address alone, while address joins it to the detail text
            // with no separator.
            orderBean.setDistrict(address);
            orderBean.setAddress(address + addressDetail);
            // Coordinates stay 0 unless an address result has set them.
            orderBean.setLatitude(lattitude);
            orderBean.setLongitude(longitude);
            orderBean.setWorkerNum(workerNum);
            orderBean.setQuantity(Integer.parseInt(workerSpecific));
            orderBean.setOrderType(Long.parseLong(mOrderType.getValue()));
            // The picker yields yyyy-MM-dd HH:mm, so appending :00 adds the seconds to both times.
            orderBean.setBeginTime(startTime+":00");
            orderBean.setEndTime(endTime+":00");
            // Wage and starting price both take the entered starting price.
            orderBean.setWage(currentWage);
            orderBean.setStartingPrice(currentWage);
            orderBean.setWeChatPrice(maxWage);
            orderBean.setAmount(monetary);
            orderBean.setWorkerSex(workerGender);
            orderBean.setIsCharge(collectionType);
            orderBean.setRemark(remark);
            orderBean.setWorkersId(loginInfo == null ? null : loginInfo.getId());

            mPresenter.LuDan(orderBean);

        }
    }

    /**
     * Derives the end time as the start time plus a duration read from the type name, defaulting
     * to 1 hour. It returns an empty string when there is no type or start time, or when the start
     * time fails to parse.
     */
    private   String getEndServiceTime(String startTime){
        if (mOrderType==null||TextUtils.isEmpty(startTime)){
            return "";
        }
        int period=1;//默认服务时长

        // 编译正则表达式
        Pattern pattern = Pattern.compile("[1-9][小][时]");
        Matcher matcher = pattern.matcher(mOrderType.getName());
        // 查找字符串中是否有匹配正则表达式的字符/字符串
        if( matcher.find()){
            String result = matcher.group();
             // Drops the two trailing characters to leave the digit. For a name containing 3小时,
             // period becomes 3, and a 09:00 start ends at 12:00, moving to the next day if it
             // passes midnight.
             period=Integer.parseInt(result.substring(0, result.length() - 2));
        }
        String EndTime="";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm" );
        try {
            Date date = sdf.parse(startTime);
            // At most 9 hours, or 32,400,000 ms, which fits in an int before being added to the
            // long time.
            EndTime = sdf.format(date.getTime() +period*60*60*1000);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return EndTime;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        isEdited = true;
    }


    @Override
    public void onClick(View view) {
        SystemUtils.hideSoftKeyboard(getActivity());
        switch (view.getId()) {
            case R.id.tv_order_time:
                PickerUils.showTimePicker(getContext(), 0, 1, 3600 * 1000, new PickerUils.PickerCallBack() {
                    @Override
                    public void timeCallBack(String selectedTimeStr, TimePickerView pvTime) {
                        long selectTime = TimeDataUtils.stringToLong(selectedTimeStr, "yyyy-MM-dd HH:mm");
                        long currentTime = System.currentTimeMillis();
                        // Accepts only times more than 3540 seconds (59 minutes) after now.
                        // Otherwise the toast shows and the picker stays open for another choice.
                        if (selectTime > currentTime + (3600 - 60)*1000) {
                            mTvOrderTime.setText(selectedTimeStr);
                            pvTime.dismiss();
                        }else{
                            ToastUtil.showLong("服务时间需大于当前时间1小时");
                        }

                    }

                }, new boolean[]{true, true, true, true, true});
                break;
            case R.id.tv_order_type:
                    // The chosen type comes back in onActivityResult under REQUEST_ORDER_TYPE.
                    OrderTypeSearchListActivity.jumpTo(this,REQUEST_ORDER_TYPE);

                break;
            case R.id.btn_commit:
                // Logs the event before validation, so attempts that fail validation are counted
                // too.
                UMengUtils.addEvent("order_create_click");
                ludan();
                break;
            case R.id.title_right_text:
                MyOrderActivity.jumpTo(getContext());
                break;
            case R.id.et_address:

                // The picked address, coordinates and city code come back in onActivityResult
                // under REQUEST_SEARCH_CITY.
                SearchAddressActivity.jumpToForResult(this,false,REQUEST_SEARCH_CITY);
                break;
            default:
                break;
        }
    }

    double lattitude;
    double longitude;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode){
            case REQUEST_ORDER_TYPE:
                    // Results other than RESULT_OK, such as a cancel, leave the current choice
                    // unchanged.
                    if(resultCode == Activity.RESULT_OK){
                        mOrderType = (ConfigBean) data.getSerializableExtra("orderType");
                        mTvOrderType.setText(mOrderType.getName());
                    }
                break;
            case REQUEST_SEARCH_CITY:
                if(resultCode == Activity.RESULT_OK){
                    // getDoubleExtra returns 0 when an extra is absent, which matches the fields'
                    // initial value.
                    lattitude = data.getDoubleExtra("lat",0);
                    longitude = data.getDoubleExtra("lon",0);
                    mEtAddress.setText(data.getStringExtra("addressfull"));
                    // An empty or absent city code keeps the previous one, whether it came from
                    // the login or an earlier pick.
                    String cityCodeSearch = data.getStringExtra("cityCode");
                    if(!TextUtils.isEmpty(cityCodeSearch)){
                        cityCode = cityCodeSearch;
                    }
                }
                break;
        }
    }

    @Override
    protected CreateOrderPresenter initPresenter() {
        return new CreateOrderPresenter();
    }

    /**
     * Called through the CreateOrderView interface after a successful submit.
     */
    @Override
    public void LudanSuccess() {
        clearText();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * One handler serves both radio groups. Their button ids differ, so a single switch sets
     * either the gender code or the collection state.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_gender_any:
                workerGender = 1;
                break;
            case R.id.rb_gender_man:
                workerGender = 3;
                break;
            case R.id.rb_gender_woman:
                workerGender = 2;
                break;
            case R.id.rb_collection_false:
                // Hiding the amount row goes with collectionType 0, where ludan takes the max wage
                // as the amount.
                mRlAmount.setVisibility(View.GONE);
                collectionType = 0;
                break;
            case R.id.rb_collection_true:
                mRlAmount.setVisibility(View.VISIBLE);
                collectionType = 1;
                break;
            default:
                break;
        }
    }

}
