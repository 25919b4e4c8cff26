/*
 * Collects and validates the worker's basic profile (name, ID number, height, weight, birth year,
 * city, address with coordinates, native place and gender) and submits it through the presenter.
 * Fields are prefilled from the stored login user. City and address arrive from child screens
 * through onActivityResult, the birth year comes from an inline picker, and the city list comes
 * from GlobalData, where it is used to show the stored city's name. commit validates the fields,
 * copies them into the shared mWorker and calls perfect. onRegisterSuccess then marks the user as
 * under review, saves it, returns RESULT_OK and may offer an ID upload before closing.
 */
package com.zenvitra.tchengitem.ui.my.info.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenvitra.data.GlobalData;
import com.zenvitra.entity.ConfigBean;
import com.zenvitra.entity.LoginInfo;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.MvpActivity;
import com.zenvitra.tchengitem.ui.common.SelectCityActivity;
import com.zenvitra.tchengitem.ui.grab.SearchAddressActivity;
import com.zenvitra.tchengitem.ui.my.info.presenter.PerfectInfoPresenter;
import com.zenvitra.tchengitem.widget.CustomDialog;
import com.zenvitra.util.StringUtils;
import com.zenvitra.util.ToastUtil;
import com.zenvitra.util.UMengUtils;
import com.zenvitra.util.UserManage;

import java.util.ArrayList;
import java.util.List;

import pickerview.PickerUils;
import pickerview.view.TimePickerView;

import utils.SystemUtils;

public class PerfectInfoActivity extends MvpActivity<PerfectInfoPresenter> implements View.OnClickListener, PerfectInfoPresenter.PerfectInfoView {

    /**
     * Request codes for the address search and the city picker, routed in onActivityResult.
     */
    private static final int REQUESTCODE_ADDRESS = 5;
    private static final int REQUESTCODE_CITY = 6;
    /**
     * 年份选择器的根布局
     */
    private FrameLayout flRoot;
    /**
     * 当前登录用户信息
     */
    private LoginInfo mWorker;
    /**
     * 出生年份、所在城市
     */
    private TextView mTvBirthYear, mTvCity;
    /**
     * Names gathered from the global city list in the initData callback; the ConfigBean entries
     * themselves go to cityList.
     */
    private List<String> cityNames = new ArrayList<>();
    /**
     * 城市ID，提交时使用
     */
    private String cityCode;
    /**
     * 当前住址
     */
    TextView aTvAddress;
    /**
     * 纬度
     */
    double lattitude;
    /**
     * 经度
     */
    double longitude;
    /**
     * 户口所在地
     */
    EditText etNativePlace;
    /**
     * 身份证号
     */
    EditText etIdcard;
    private EditText mEtRealName;
    private RadioButton rbGenderMan;
    private RadioButton rbGenderWoman;
    private RadioGroup rgGender;
    /**
     * 体重
     */
    EditText etWeight;
    /**
     * 身高
     */
    EditText etHeight;
    /**
     * 下一步
     */
    Button btnNext;

    /**
     * Default type ids set in initData: the first criminal and mandarin entries and the second
     * health entry.
     */
    private int mCriminalId, mMandarinId, mHealthId;


    /**
     * Replaced wholesale by the list GlobalData delivers for the key cityCodeList.
     */
    private List<ConfigBean> cityList = new ArrayList<>();




    @Override
    protected int getLayoutResId() {
        return R.layout.activity_regitster_more;
    }

    @Override
    protected PerfectInfoPresenter initPresenter() {
        return new PerfectInfoPresenter();
    }



    public static void jumpTo(Context context){
        Intent intent = new Intent(context, PerfectInfoActivity.class);
        context.startActivity(intent);
    }

    public static void jumpToForResult(@NonNull Fragment fragment, int requestcode) {
        Intent intent = new Intent(fragment.getContext(), PerfectInfoActivity.class);
        fragment.startActivityForResult(intent, requestcode);
    }

    public static void jumpToForResult(@NonNull Activity activity, int requestcode) {
        Intent intent = new Intent(activity, PerfectInfoActivity.class);
        activity.startActivityForResult(intent, requestcode);
    }

    @Override
    protected void initView() {

        initTitle("完善信息", true);

        // Container the birth-year picker is shown in.
        flRoot = findViewById(R.id.fl_data);

        mTvBirthYear = (TextView) findViewById(R.id.tv_date);

        mTvCity = (TextView) findViewById(R.id.tv_city);

        aTvAddress = (TextView) findViewById(R.id.a_tv_address);

        etNativePlace = (EditText) findViewById(R.id.et_native_place);

        etIdcard = (EditText) findViewById(R.id.et_idcard);

        etWeight = (EditText) findViewById(R.id.et_weight);

        etHeight = (EditText) findViewById(R.id.et_height);

        btnNext = (Button) findViewById(R.id.next);

        mEtRealName = (EditText) findViewById(R.id.et_real_name);

        rgGender = (RadioGroup) findViewById(R.id.rg_gender);

        rbGenderMan = (RadioButton) findViewById(R.id.rb_gender_man);

        rbGenderWoman = (RadioButton) findViewById(R.id.rb_gender_woman);

        initListener();
    }

    private void initListener() {
        btnNext.setOnClickListener(this);
        findViewById(R.id.rl_date).setOnClickListener(this);
        findViewById(R.id.rl_city).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // mWorker is the stored user object, and initData requires it to be non-null; commit and
        // onAuthSuccess write the form back into it before submitting.
        mWorker = UserManage.getInstance().getLoginUserInfo();
        //设置选择类型默认值
        mCriminalId = GlobalData.criminalTypeIds().get(0);
        mMandarinId = GlobalData.mandarinTypeIds().get(0);
        mHealthId = GlobalData.healthTypeIds().get(1);


        // Falls back to 1970 when no year is stored, so the year label always holds a value to
        // submit.
        if (TextUtils.isEmpty(mWorker.getBirthYear())) {
            mTvBirthYear.setText("1970");
        } else {
            mTvBirthYear.setText(mWorker.getBirthYear());
        }

        if (!TextUtils.isEmpty(mWorker.getHeight())) {
            etHeight.setText(mWorker.getHeight());
        }

        if (!TextUtils.isEmpty(mWorker.getWeight())) {
            etWeight.setText(mWorker.getWeight());
        }

        if (!TextUtils.isEmpty(mWorker.getIdNumber())) {
            etIdcard.setText(mWorker.getIdNumber());
        }

        // Coordinates are restored only together with a stored address; otherwise they stay 0.0
        // until the address search returns.
        if (!TextUtils.isEmpty(mWorker.getAddress())) {
            aTvAddress.setText(mWorker.getAddress());
            lattitude = Double.parseDouble(mWorker.getLatitude());
            longitude = Double.parseDouble(mWorker.getLongitude());
        }


        if (!TextUtils.isEmpty(mWorker.getNativePlace())) {
            etNativePlace.setText(mWorker.getNativePlace());
        }

        if (!TextUtils.isEmpty(mWorker.getCityCode())) {
            cityCode = mWorker.getCityCode();
        }

        aTvAddress.setOnClickListener(this);

        // Each city name is collected, and the entry whose value equals the stored cityCode is
        // shown. With no stored code or no match the city label stays empty, which blocks address
        // search and commit until a city is picked.
        GlobalData.getInstance().getGlobalData("cityCodeList", new GlobalData.GlobalDataCallback() {
            @Override
            public void onGetDataByKey(Object data) {
                cityList = (List<ConfigBean>) data;
                for (int i=0;i<cityList.size();i++){
                    cityNames.add(cityList.get(i).getName());
                    if(cityList.get(i).getValue().equals(cityCode)){
                        mTvCity.setText(cityList.get(i).getName());
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next://下一步
                SystemUtils.hideSoftKeyboard(this);
                UMengUtils.addEvent("my_perfect_click");
                commit();
                break;
            case R.id.a_tv_address://选择地址
                // The address search is scoped by the chosen city name, so a city must be chosen
                // first.
                if (TextUtils.isEmpty(mTvCity.getText())) {
                    ToastUtil.show("请先选择所在城市");
                } else {
                    SearchAddressActivity.jumpToForResult(this,mTvCity.getText().toString(), REQUESTCODE_ADDRESS);
                }
                break;
            case R.id.rl_date: //选择出生年份
                SystemUtils.hideSoftKeyboard(this);
                PickerUils.showTimePicker(
                        this,
                        flRoot,
                        65,
                        0,
                        new PickerUils.PickerCallBack() {
                            @Override
                            public void timeCallBack(String date, TimePickerView view) {
                                // Keeps the first four characters of the picked date string as the
                                // year; only the first flag in the array passed below is set.
                                mTvBirthYear.setText(date.substring(0, 4));
                                view.dismiss();
                            }
                        },
                        new boolean[]{true, false, false, false, false, false});
                break;
            case R.id.rl_city:
                SystemUtils.hideSoftKeyboard(this);
                // The chosen city comes back as a ConfigBean under REQUESTCODE_CITY.
                SelectCityActivity.jumpTo(this, REQUESTCODE_CITY);
                break;

            default:
                break;
        }
    }

    /**
     * 提交所有信息
     */
    private void commit() {

        // Checks run in order and stop at the first failure with a toast: name (blank after
        // trimming counts as empty), ID number present and well formed, height, weight, city,
        // address, native place. Birth year is not checked because initData always fills it.
        if(TextUtils.isEmpty(mEtRealName.getText()) || TextUtils.isEmpty(mEtRealName.getText().toString().trim())){
            ToastUtil.show("真实姓名不能为空");
        } else if (TextUtils.isEmpty(etIdcard.getText())) {
            ToastUtil.show("身份证号不能为空");
        } else if (!StringUtils.isIDNumber(etIdcard.getText().toString())) {
            ToastUtil.show("请输入正确的身份证号码");
        }
        else if (TextUtils.isEmpty(etHeight.getText())) {
            ToastUtil.show("身高不能为空");
        } else if (TextUtils.isEmpty(etWeight.getText())) {
            ToastUtil.show("体重不能为空");
        } else if (TextUtils.isEmpty(mTvCity.getText())) {
            ToastUtil.show("城市不能为空");
        } else if (TextUtils.isEmpty(aTvAddress.getText())) {
            ToastUtil.show("当前住址不能为空");
        }
        else if (TextUtils.isEmpty(etNativePlace.getText())) {
            ToastUtil.show("户口所在地不能为空");
        } else {
            // mWorker is changed only after every check passes; the name is stored trimmed, and
            // coordinates and city code are stored as strings.
            mWorker.setAddress(aTvAddress.getText().toString());
            mWorker.setNativePlace(etNativePlace.getText().toString());
            mWorker.setHeight(etHeight.getText().toString());
            mWorker.setWeight(etWeight.getText().toString());
            mWorker.setIdNumber(etIdcard.getText().toString());
            mWorker.setRealName(mEtRealName.getText().toString().trim());
            mWorker.setBirthYear(mTvBirthYear.getText().toString());
            //纬度
            mWorker.setLatitude(String.valueOf(lattitude));
            //经度
            mWorker.setLongitude(String.valueOf(longitude));
            //城市ID
            mWorker.setCityCode(String.valueOf(cityCode));

            // Gender code is 3 when the man button is checked and 2 otherwise, including when
            // neither button is checked.
            mWorker.setSex(rbGenderMan.isChecked()?"3":"2");

            //设置返回结果
            Intent data = new Intent();
            // The updated user is attached, but the result stays RESULT_CANCELED until
            // onRegisterSuccess replaces it with a RESULT_OK that carries no data.
            data.putExtra("data", mWorker);
            //设置返回码和返回携带的数据
            setResult(RESULT_CANCELED, data);
            mPresenter.perfect(mWorker);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUESTCODE_ADDRESS:
                if (resultCode == RESULT_OK) {
                    // Coordinates default to 0 when the search result lacks them; the full address
                    // text replaces the label.
                    lattitude = data.getDoubleExtra("lat", 0);
                    longitude = data.getDoubleExtra("lon", 0);
                    aTvAddress.setText(data.getStringExtra("addressfull"));
                }
                break;
            case REQUESTCODE_CITY:
                if(resultCode == RESULT_OK) {
                    // The city comes back as a serialized ConfigBean; its name is shown and its
                    // value becomes cityCode for submission.
                    ConfigBean configBean = (ConfigBean) data.getSerializableExtra("data");
                    mTvCity.setText(configBean.getName());
                    cityCode = configBean.getValue();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRegisterSuccess() {

        // Marks the profile as under review (2) and saves it before returning OK, so the profile
        // screen then shows 信息审核中.
        mWorker.setApprovalStatus(2);
        UserManage.getInstance().saveLoginUser(mWorker);
        setResult(RESULT_OK);
        // Users whose ID was never submitted (0) or was rejected (3) get the upload prompt;
        // everyone else leaves at once.
        if(mWorker.getIsIdentity() == 0 || mWorker.getIsIdentity() == 3) {
            showIdCardDialog();
        } else {
            finish();
        }
    }

    @Override
    public void onGetBaiduToken(String authToken) {
        // An empty token stops here with a toast; otherwise the typed name and ID number are sent
        // for verification along with the token.
        if(TextUtils.isEmpty(authToken)){
            ToastUtil.show("获取验证token失败");
        }else {
            mPresenter.auth(mEtRealName.getText().toString(), etIdcard.getText().toString(), authToken);
        }
    }

    private void showIdCardDialog() {
        // With setCancelable(false) and setShowClose(false), the two buttons are the way to leave
        // the dialog.
        new CustomDialog.Builder()
                .setLayoutResId(R.layout.dialog_common)
                .setOnBindViewListener(new CustomDialog.OnBindViewListener() {
                    @Override
                    public void bindView(CustomDialog dialog, View view) {
                        TextView tvCancle = view.findViewById(R.id.btn_cancle);
                        TextView tvOk = view.findViewById(R.id.btn_ok);
                        TextView tvContent = view.findViewById(R.id.tv_content);
                        tvCancle.setText("下次再上传");
                        tvOk.setText("去上传");
                        tvContent.setText("提交成功,客服审核中,请耐心等待。\n您还未上传身份证照片，上传后可以认证优质阿姨，抢优质订单。");


                    }
                })
                .addClickView(R.id.btn_cancle, R.id.btn_ok)
                .setOnClickListener(new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CustomDialog dialog, ViewGroup viewGroup, View view) {
                        // Both buttons dismiss the dialog and finish this screen; 去上传 first opens
                        // the ID upload screen with request code 1.
                        switch (view.getId()) {
                            case R.id.btn_cancle:
                                dialog.dismiss();
                                finish();
                                break;
                            case R.id.btn_ok:
                                dialog.dismiss();
                                IdCardInfoActivity.jumpToForResult(PerfectInfoActivity.this,1);
                                finish();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .setCancelable(false)
                .setShowClose(false).build().show(getSupportFragmentManager(), "dialog_idcard");
    }

    @Override
    public void onAuthSuccess() {
        // Repeats commit's copy into mWorker and its submission once verification succeeds,
        // without the field checks, leaving the result RESULT_CANCELED until the presenter reports
        // success.
        mWorker.setAddress(aTvAddress.getText().toString());
        mWorker.setNativePlace(etNativePlace.getText().toString());
        mWorker.setHeight(etHeight.getText().toString());
        mWorker.setWeight(etWeight.getText().toString());
        mWorker.setIdNumber(etIdcard.getText().toString());
        mWorker.setRealName(mEtRealName.getText().toString().trim());
        mWorker.setBirthYear(mTvBirthYear.getText().toString());
        //纬度
        mWorker.setLatitude(String.valueOf(lattitude));
        //经度
        mWorker.setLongitude(String.valueOf(longitude));
        //城市ID
        mWorker.setCityCode(String.valueOf(cityCode));

        mWorker.setSex(rbGenderMan.isChecked()?"3":"2");

        //设置返回结果
        Intent data = new Intent();
        data.putExtra("data", mWorker);
        //设置返回码和返回携带的数据
        setResult(RESULT_CANCELED, data);
        mPresenter.perfect(mWorker);
    }
}
