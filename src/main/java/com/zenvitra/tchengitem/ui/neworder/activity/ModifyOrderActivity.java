/*
 * Lets the user edit an existing order passed in the launching Intent: it pre-fills the shared
 * create-order form from that order, validates the edits and sends the same order object, updated,
 * to the presenter. initView binds the views and click handlers, and initData reads those views to
 * fill them from the order, then attaches the text watchers. Address and order type are chosen in
 * other screens and return through onActivityResult, and the time comes from a picker callback.
 * These update the coordinates, cityCode, mOrderType and time text that ludan later copies into
 * mOrder. On success an EventBus message is posted and the screen closes; leaving with unsaved
 * edits asks for confirmation first.
 */
package com.zenvitra.tchengitem.ui.neworder.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.zenvitra.baselib.base.BaseEventMsg;
import com.zenvitra.entity.ConfigBean;
import com.zenvitra.entity.LoginInfo;
import com.zenvitra.entity.OrderBean;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.MvpActivity;
import com.zenvitra.tchengitem.ui.grab.SearchAddressActivity;
import com.zenvitra.tchengitem.ui.neworder.presenter.ModifyOrderPresenter;
import com.zenvitra.util.ToastUtil;
import com.zenvitra.util.UserManage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import pickerview.PickerUils;
import pickerview.view.TimePickerView;

import utils.BigdUtils;
import utils.SystemUtils;
import utils.TimeDataUtils;

import widget.CommonDialog;

public class ModifyOrderActivity extends MvpActivity<ModifyOrderPresenter> implements View.OnClickListener, TextWatcher,
    RadioGroup.OnCheckedChangeListener,ModifyOrderPresenter.ModifyOrderView{

  private EditText mEtPhone;
  private TextView mEtAddress;
  private EditText  mEtAddressDetail;
  private TextView mTvOrderTime;
  private TextView mTvOrderType;
  private EditText  mEtOrderSpecification;
  private EditText  mEtWorkerNum;
  private EditText mEtWorkerWage;
  private EditText  mEtWorkeMaxrWage;
  private EditText  mEtAmount;
  private RelativeLayout mRlAmount;
  private RadioGroup mRgGender;
  private RadioButton mRbGenderMan;
  private RadioButton mRbGenderWoman;
  private RadioButton mRbGenderAny;
  private RadioGroup mRgCollection;
  private RadioButton mRbCollectionTrue;
  private RadioButton mRbCollectionFalse;
  private EditText  mEtOrderRemark;
  private Button mBtnCommit;
  /**
   * Request codes passed to the screens started from onClick, and matched again in
   * onActivityResult.
   */
  public static final int REQUEST_NEXT = 201;
  public static final int REQUEST_ORDER_TYPE = 202;
  public static final int REQUEST_SEARCH_CITY = 203;
  LoginInfo loginInfo;
  /**
   * Replaced in initView by the login user's city, and again by any non-empty city code returned
   * from the address search.
   */
  String cityCode = "100000";
  /**
   * Coordinates written to the order on submit; they start as the order's own and change only when
   * an address search returns.
   */
  double lattitude;
  double longitude;
  /**
   * Read from the Intent in initData, edited in place by ludan and handed to the presenter as is.
   */
  private OrderBean mOrder;
  /**
   * The order type used both for validation and for the end time, whose hour count is parsed from
   * this bean's name.
   */
  ConfigBean mOrderType;
  private int workerGender=1;//工人性别1为没要求2为女3为男
  private int collectionType=0;//工单是否带收款0否1是 默认为否

  /**
   * The order travels under the "order" key, which initData reads back with getSerializableExtra.
   */
  public static void jumpTo(Context context, OrderBean order) {
    Intent intent = new Intent(context, ModifyOrderActivity.class);
    intent.putExtra("order",order);
    context.startActivity(intent);
  }

  /**
   * Set by any watched text change, which only starts after initData's prefill; radio changes
   * alone do not set it. When true, the back key and the title back button ask before closing.
   */
  private boolean isEdited=false;
  @Override
  protected void initView() {
    // The login user's city is the default; a later address search may replace it.
    loginInfo = UserManage.getInstance().getLoginUserInfo();
    cityCode = loginInfo.getCityCode();
    initTitle("修改订单",true);
    mEtPhone = findViewById(R.id.et_phone);
    mEtAddress = findViewById(R.id.et_address);
    mEtAddressDetail = findViewById(R.id.et_address_detail);
    mTvOrderTime = findViewById(R.id.tv_order_time);
    mTvOrderType = findViewById(R.id.tv_order_type);
    mEtOrderSpecification = findViewById(R.id.et_order_specification);
    mEtWorkerNum = findViewById(R.id.et_worker_num);
    mEtWorkerWage = findViewById(R.id.et_cur_wage);
    mEtWorkeMaxrWage = findViewById(R.id.et_max_wage);
    mEtAmount = findViewById(R.id.et_amount);
    mRlAmount = findViewById(R.id.rl_amount);
    mRgGender = findViewById(R.id.rg_gender);
    mRbGenderMan = findViewById(R.id.rb_gender_man);
    mRbGenderWoman = findViewById(R.id.rb_gender_woman);
    mRbGenderAny = findViewById(R.id.rb_gender_any);
    mRgCollection = findViewById(R.id.rg_collection);
    mRbCollectionTrue = findViewById(R.id.rb_collection_true);
    mRbCollectionFalse = findViewById(R.id.rb_collection_false);
    mEtOrderRemark = findViewById(R.id.et_order_remark);
    mBtnCommit=findViewById(R.id.btn_commit);
    mBtnCommit.setOnClickListener(this);
    mTvOrderTime.setOnClickListener(this);
    mTvOrderType.setOnClickListener(this);
    mEtAddress.setOnClickListener(this);
  }

  @Override
  protected void initData() {
    mOrder = (OrderBean) getIntent().getSerializableExtra("order");
    // Without an order there is nothing to edit, and the return stops the lines below from
    // dereferencing null.
    if (mOrder==null) {
      finish();
      return;
    }
    mEtAddress.setText(mOrder.getDistrict());
    lattitude = mOrder.getLatitude(); longitude = mOrder.getLongitude();// kept unless another address is chosen
    // Saving stores the address as district plus detail, so removing the district recovers the
    // detail: district "East" with address "East Road 5" shows " Road 5".
    mEtAddressDetail.setText(mOrder.getAddress().replace(mOrder.getDistrict(),""));

    // ludan appends ":00" to this text again when saving.
    mTvOrderTime.setText(mOrder.getBeginTime().substring(0, 16));// "yyyy-MM-dd HH:mm", as the picker gives
    mTvOrderType.setText(mOrder.getOrderTypeDesc());
    // A bean built from the order's own type lets validation pass and the end time be computed
    // without reopening the type list.
    mOrderType = new ConfigBean();
    mOrderType.setName(mOrder.getOrderTypeDesc());
    mOrderType.setValue(String.valueOf(mOrder.getOrderType()));

    mEtOrderSpecification.setText(""+mOrder.getQuantity());
    mEtWorkerNum.setText(""+mOrder.getWorkerNum());
    mRgGender.setOnCheckedChangeListener(this);// before the checks below, so workerGender and collectionType take the order's values
    mRgCollection.setOnCheckedChangeListener(this);
    if (mOrder.isCharge()) {
      mRgCollection.check(R.id.rb_collection_true);
      mRlAmount.setVisibility(View.VISIBLE);
      mEtAmount.setText(mOrder.getAmount());
    } else {
      mRgCollection.check(R.id.rb_collection_false);
      mRlAmount.setVisibility(View.GONE);
    }
    mEtWorkerWage.setText(mOrder.getStartingPrice());
    mEtWorkeMaxrWage.setText(mOrder.getWeChatPrice());
    mEtPhone.setText(mOrder.getTelephoneNum());
    // Sex codes 3 and 2 select man and woman; any other value falls back to "any", which
    // onCheckedChanged stores as 1.
    if (mOrder.getWorkerSex()==3) {
      mRgGender.check(R.id.rb_gender_man);
    } else if (mOrder.getWorkerSex()==2){
      mRgGender.check(R.id.rb_gender_woman);
    }else{
      mRgGender.check(R.id.rb_gender_any);
    }
    mEtOrderRemark.setText(mOrder.getRemark());

    mBtnCommit.setText("修改");

    // Watchers are added only after every setText above, so the prefill itself does not mark the
    // form as edited.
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
  }

  /**
   * Reads the form, fills defaults, then runs the checks in order and toasts only the first one
   * that fails. Only when all pass is the result written into mOrder and sent through the
   * presenter.
   */
  private void ludan() {
    String telephoneNum = mEtPhone.getText().toString();
    String district = mEtAddress.getText().toString();
    String address = mEtAddressDetail.getText().toString();
    String startTime = mTvOrderTime.getText().toString();
    String endTime=getEndServiceTime(startTime);
    String workerNum = mEtWorkerNum.getText().toString();
    // An empty worker count defaults to 1, and an empty quantity to "1" just below.
    int workNum = TextUtils.isEmpty(workerNum)?1:Integer.parseInt(workerNum);
    String orderSpecificatiton = mEtOrderSpecification.getText().toString();
    if (TextUtils.isEmpty(orderSpecificatiton)) {
      orderSpecificatiton="1";
    }
    String startingPrice = mEtWorkerWage.getText().toString();
    String weChatPrice = mEtWorkeMaxrWage.getText().toString();
    // Without collection the amount is the WeChat price; with collection it comes from the amount
    // field.
    String amout = weChatPrice;
    if (mRbCollectionTrue.isChecked()) {
      amout =mEtAmount.getText().toString();
    }
    String remark = mEtOrderRemark.getText().toString();
    if (TextUtils.isEmpty(district)) {
      ToastUtil.show("请选择服务地址");
    }else if (TextUtils.isEmpty(address)) {
      ToastUtil.show("请输入详细地址");
    }else if (TextUtils.isEmpty(startTime)) {
      ToastUtil.show("请选择服务时间");
    }else if (mOrderType==null){
      ToastUtil.show("请选择服务类型");
    }else if (TextUtils.isEmpty(amout)){
      ToastUtil.show("请输入订单金额");
    }else if (TextUtils.isEmpty(startingPrice)){
      ToastUtil.show("请输入起拍价格");
    }else if (TextUtils.isEmpty(weChatPrice)){
      ToastUtil.show("请输入正常微信群价");
    }else if (BigdUtils.compare(startingPrice, weChatPrice)>0){// prices may carry decimals ("120.00")
      ToastUtil.show("起拍价格应该小于等于正常微信群价");
    }else if (TextUtils.isEmpty(telephoneNum)){
      ToastUtil.show("请输入客户联系电话");
    }else if (!SystemUtils.isMobileNO(telephoneNum)){
      ToastUtil.show("手机号格式错误");
    }else {
      // Fields are overwritten on the Intent's own OrderBean, so any value not set here keeps what
      // the order arrived with.
      mOrder.setTelephoneNum(telephoneNum);
      mOrder.setCityCode(cityCode);
      mOrder.setDistrict(district);
      // Stored as district plus detail, the form that initData splits apart again.
      mOrder.setAddress(district+address);
      mOrder.setLatitude(lattitude);
      mOrder.setLongitude(longitude);
      mOrder.setWorkerNum(workNum);
      mOrder.setQuantity(Integer.parseInt(orderSpecificatiton));
      mOrder.setOrderType(Long.parseLong(mOrderType.getValue()));
      // The picker text is "yyyy-MM-dd HH:mm", so ":00" makes full seconds for both times.
      mOrder.setBeginTime(startTime+":00");
      mOrder.setEndTime(endTime+":00");
      // Wage and starting price both take the starting price field.
      mOrder.setWage(startingPrice);
      mOrder.setStartingPrice(startingPrice);
      mOrder.setWeChatPrice(weChatPrice);
      mOrder.setAmount(amout);
      mOrder.setWorkerSex(workerGender);
      mOrder.setIsCharge(collectionType);
      mOrder.setRemark(remark);
      mOrder.setWorkersId(loginInfo.getId());
      mPresenter.modifyOrder(mOrder);
    }
  }

  /**
   * The end time is the start plus the hour count found in the type name, formatted like the
   * start. For example, a start ending "09:30" with a name holding "3" before the two fixed
   * characters gives "12:30". Date arithmetic carries over midnight. A missing type, an empty
   * start or a parse failure returns "".
   */
  private String getEndServiceTime(String startBefore){
    String endTime="";
    if (mOrderType != null && !TextUtils.isEmpty(startBefore)){
      //从mOrderType中取中间的数字用来处理时间
      Pattern p = Pattern.compile("[1-9][\u5c0f][\u65f6]");
      Matcher matcher = p.matcher(mOrderType.getName());
      int hour=1;
      if (matcher.find()){
        String originTime = matcher.group();
        // Dropping the two trailing characters leaves the single digit.
        hour = Integer.parseInt(originTime.substring(0, originTime.length() - 2));
      }
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
      try {
        endTime=format.format(format.parse(startBefore).getTime()+hour*60*60*1000);
      } catch (ParseException e) {
        e.printStackTrace();
      }
    }
    return endTime;

  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  /**
   * Any change to a watched field marks the form as edited.
   */
  @Override public void afterTextChanged(Editable s) {
    isEdited=true;
  }

  @Override
  public void onClick(View v) {
    // The keyboard is hidden before any action, so it does not stay over a picker or a new screen.
    SystemUtils.hideSoftKeyboard(this);
    switch (v.getId()) {
      case R.id.btn_commit:
        ludan();
        break;
      case R.id.title_left_img_btn:
        if (isEdited) {
          showConfirmDialog();
        } else {
          finish();
        }
        break;
      case R.id.tv_order_type:
        OrderTypeSearchListActivity.jumpTo(this,REQUEST_ORDER_TYPE);
        break;
      case R.id.et_address:
        SearchAddressActivity.jumpToForResult(this,false,REQUEST_SEARCH_CITY);
        break;
      case R.id.tv_order_time:
        PickerUils.showTimePicker(this,0, 1, 60 * 60 * 1000, new PickerUils.PickerCallBack() {
          @Override
          public void timeCallBack(String time, TimePickerView timePickerView) {
            long currentTime = System.currentTimeMillis();
            long selectTime = TimeDataUtils.stringToLong(time, "yyyy-MM-dd HH:mm");
            // The choice must be more than 59 minutes after now. At 10:00:30 the limit is
            // 10:59:30, so 11:00 is accepted and 10:59 is rejected. Subtracting a minute lets the
            // next full hour pass even though the picker has minute precision. On rejection the
            // picker stays open.
            if (selectTime>currentTime+60*60*1000-60*1000){
              mTvOrderTime.setText(time);
              timePickerView.dismiss();
            }else {
              ToastUtil.showLong("服务时间需大于当前时间1小时");
            }
          }
        }, new boolean[]{true, true, true, true, true});
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case REQUEST_SEARCH_CITY:
        // Extras are read only on RESULT_OK; missing coordinates default to 0.
        if (resultCode==RESULT_OK) {
          lattitude = data.getDoubleExtra("lat",0);
          longitude = data.getDoubleExtra("lon",0);
          mEtAddress.setText(data.getStringExtra("addressfull"));
          // This local shadows the field, hence the this. below; an empty code keeps the earlier
          // city.
          String cityCode = data.getStringExtra("cityCode");
          if (!TextUtils.isEmpty(cityCode)) {
            this.cityCode=cityCode;
          }
        }
        break;
      case REQUEST_ORDER_TYPE:
        if (resultCode==RESULT_OK) {
          // Replaces the bean built in initData, so the end time now follows the newly chosen
          // type's name.
          mOrderType=(ConfigBean)data.getSerializableExtra("orderType");
          mTvOrderType.setText(mOrderType.getName());
        }
        break;
      default:
        break;
    }

  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // With edits, back opens the dialog and returns true to consume the key; otherwise default
    // handling closes the screen.
    if (keyCode==KeyEvent.KEYCODE_BACK) {
      if (isEdited) {
        showConfirmDialog();
        return true;
      }else {
        return super.onKeyDown(keyCode, event);
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  private void showConfirmDialog(){
    // Confirming closes without saving; otherwise the screen and its edits stay.
    CommonDialog dialog = CommonDialog.newInstance("是否退出当前编辑？（退出后内容将不保存）");
    dialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
      @Override
      public void onConfirmClick(DialogFragment dialogFragment) {
        finish();
      }
    });
    dialog.show(getSupportFragmentManager(),"exitdialpg");
  }

  @Override
  protected int getLayoutResId() {
    // Reuses the create-order layout; initData relabels the submit button for editing.
    return R.layout.fragment_create_order;
  }

  @Override
  protected ModifyOrderPresenter initPresenter() {
    return new ModifyOrderPresenter();
  }

  @Override
  public void onUpdateOrderSuccess(OrderBean order) {
    // Other screens can listen for this key string to update the edited order; the screen then
    // closes.
    EventBus.getDefault().post(new BaseEventMsg<OrderBean>("eventmsg_update_order_success",order));
    finish();
  }

  /**
   * Both radio groups share this handler; their button ids differ, so one switch serves both. The
   * gender codes match initData's mapping (1 any, 2 woman, 3 man), and the collection buttons also
   * show or hide the amount row.
   */
  @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
    switch (checkedId) {
      case R.id.rb_gender_any:
        workerGender=1;
        break;
      case R.id.rb_gender_man:
        workerGender=3;
        break;
      case R.id.rb_gender_woman:
        workerGender=2;
        break;
      case R.id.rb_collection_true:
        mRlAmount.setVisibility(View.VISIBLE);
        collectionType=1;
        break;
      case R.id.rb_collection_false:
        mRlAmount.setVisibility(View.GONE);
        collectionType=0;
        break;
      default:
        break;
    }
  }
}
