/*
 * Collects the second page of registration details (birth year, sex, height, weight, ID number,
 * city, current address and native place) into a LoginInfo and sends it to the presenter to
 * register. initData fills the form from the LoginInfo passed in the intent, loads the spinner
 * choices and the city list, and links address typing to AMap input tips and geocoding. Each
 * address edit sends a tip query and a geocode query. The geocode callback keeps the first hit's
 * coordinates, which the next button copies into the LoginInfo. The caller gets that LoginInfo
 * back as the result, with RESULT_OK only after onRegisterSuccess.
 */
package com.zenvitra.tchengitem.ui.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.zenvitra.data.GlobalData;
import com.zenvitra.entity.ConfigBean;
import com.zenvitra.entity.LoginInfo;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.adapter.AddressSearchAdapter;
import com.zenvitra.tchengitem.base.MvpActivity;
import com.zenvitra.tchengitem.ui.login.presenter.RegisterMorePresenter;
import com.zenvitra.util.AMapUtil;
import com.zenvitra.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.angmarch.views.NiceSpinner;

import pickerview.PickerUils;
import pickerview.listener.OnOptionsSelectListener;

import utils.SystemUtils;

public class RegisterMoreActivity extends MvpActivity<RegisterMorePresenter> implements View.OnClickListener, AdapterView.OnItemSelectedListener, TextWatcher, GeocodeSearch.OnGeocodeSearchListener, Inputtips.InputtipsListener, RegisterMorePresenter.RegisterMoreView {

    LinearLayout ll_date;
    Button btnNext;
    private NiceSpinner spMandarin;
    private NiceSpinner spCriminal;
    private NiceSpinner spHealth;

    /**
     * Ids picked in the criminal, mandarin and health spinners, looked up by position in
     * onItemSelected; as int fields they stay 0 until a selection event sets them.
     */
    private int mCriminalId;
    private int mMandarinId;
    private int mHealthId;
    private FrameLayout flRoot;

    /**
     * 事件的提供者 （文本编辑控件）
     */
    AutoCompleteTextView aTvAddress;
    EditText etNativePlace;
    EditText etIdcard;
    EditText etWeight;
    EditText etHeight;
    ProgressDialog dialog;
    /**
     * Coordinates of the current address: restored from the passed LoginInfo, overwritten by each
     * geocode result, and written into the LoginInfo as strings on submit; 0.0 if neither source
     * ever set them.
     */
    double lattitude;
    double longitude;
    private TextView mTvBirthYear;
    private TextView mTvCity;
    private LinearLayout mLlCity;
    /**
     * Display names kept parallel to cityList, so index i of both lists is the same city; the city
     * picker relies on this to map a chosen row back to its code.
     */
    private List<String> cityNames = new ArrayList();
    private List<ConfigBean> cityList = new ArrayList();
    /**
     * Code of the chosen city; it narrows the address tips and geocoding, and a null code is sent
     * to AMap as an empty string.
     */
    private String cityCode;
    private LoginInfo mWorker; //注册需要提交的信息的bean
    private TextView title_text;
    ImageButton title_left_img_btn;
    GeocodeSearch geocoderSearch;
    NiceSpinner spSex;

    @Override
    protected RegisterMorePresenter initPresenter() {
        return new RegisterMorePresenter();
    }

    /**
     * Opens the screen without a LoginInfo and without waiting for a result, so the form starts
     * from an empty LoginInfo.
     */
    public static void jumpTo(Context context) {
        context.startActivity(new Intent(context, RegisterMoreActivity.class));
    }

    public static void jumpToForResult(Activity context, int requestCode) {
        context.startActivityForResult(new Intent(context, RegisterMoreActivity.class), requestCode);
    }

    /**
     * Passes info under "data"; the screen edits that object and returns it to the caller under
     * the same key.
     */
    public static void jumpToForResult(Activity context, int requestCode, LoginInfo info) {
        Intent intent = new Intent(context, RegisterMoreActivity.class);
        intent.putExtra("data", info);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initView() {
        flRoot = this.findViewById(R.id.fl_data);
        spSex = findViewById(R.id.nice_spinner);
        spCriminal = findViewById(R.id.sp_criminal);
        spMandarin = findViewById(R.id.sp_mandarin);
        spHealth = findViewById(R.id.sp_health);
        mTvBirthYear = (TextView) findViewById(R.id.tv_selected_start);
        mTvCity = (TextView) findViewById(R.id.tv_city);
        mLlCity = (LinearLayout) findViewById(R.id.ll_city);
        aTvAddress = (AutoCompleteTextView) findViewById(R.id.a_tv_address);
        etNativePlace = (EditText) findViewById(R.id.et_native_place);
        etIdcard = (EditText) findViewById(R.id.idcardedit);
        etWeight = (EditText) findViewById(R.id.weightedit);
        etHeight = (EditText) findViewById(R.id.heightedit);
        btnNext = (Button) findViewById(R.id.next);
        title_left_img_btn = (ImageButton) findViewById(R.id.title_left_img_btn);
        title_left_img_btn.setVisibility(View.VISIBLE);
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("完善信息");
        initListener();
    }

    /**
     * The sex spinner gets no selection listener; its value is read from its text on submit.
     */
    private void initListener() {
        btnNext.setOnClickListener(this);
        title_left_img_btn.setOnClickListener(this);
        findViewById(R.id.ll_date).setOnClickListener(this);
        spMandarin.setOnItemSelectedListener(this);
        spCriminal.setOnItemSelectedListener(this);
        spHealth.setOnItemSelectedListener(this);
        mLlCity.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The screen fills the LoginInfo passed under "data" in place; jumpTo and the two-argument
        // jumpToForResult pass none, and then it starts from an empty one.
        mWorker = (LoginInfo) getIntent().getSerializableExtra("data");
        if (mWorker == null) {
            mWorker = new LoginInfo();
        }
        List<String> sexes = GlobalData.genders();
        spSex.attachDataSource(sexes);
        spHealth.attachDataSource(GlobalData.healthTypes());
        spCriminal.attachDataSource(GlobalData.criminalTypes());
        spMandarin.attachDataSource(GlobalData.mandarinTypes());
        // With no stored birth year the display defaults to 1970, and that text is what gets saved
        // if the picker is never opened.
        if (TextUtils.isEmpty(mWorker.getBirthYear())) {
            mTvBirthYear.setText("1970");
        } else {
            mTvBirthYear.setText(mWorker.getBirthYear());
        }

        if (!TextUtils.isEmpty(mWorker.getSexStr())) {
            spSex.setText(mWorker.getSexStr());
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
        // Coordinates are restored only together with a stored address, and they stay until a new
        // address edit is geocoded.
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

        // 监听地址输入，并处理提示项的点击
        aTvAddress.addTextChangedListener(this);
        aTvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 获得列表项中的tip对象
                Tip tip = (Tip) adapterView.getItemAtPosition(i);

                // 组装详细地址
                StringBuilder sb = new StringBuilder();

                // Joins district, address and name; the setText below fires afterTextChanged, so
                // this combined string is what gets tipped and geocoded next.
                sb.append(tip.getDistrict()).append(tip.getAddress()).append(tip.getName());

                // 覆盖要显示的内容
                aTvAddress.setText(sb.toString());

            }
        });

    /* 构造地理编码检索类 */
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        // Loads the city list asynchronously and shows the name whose value matches any restored
        // cityCode; until this returns cityNames is empty and the city row does nothing.
        GlobalData.getInstance().getGlobalData("cityCodeList", new GlobalData.GlobalDataCallback() {
            @Override
            public void onGetDataByKey(Object data) {
                cityList = (List<ConfigBean>) data;
                for (int i = 0; i < cityList.size(); i++) {
                    cityNames.add(cityList.get(i).getName());
                    if (cityList.get(i).getValue().equals(cityCode)) {
                        mTvCity.setText(cityList.get(i).getName());
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next:

                // Checks run in screen order and stop at the first empty field with a toast; birth
                // year is not checked because it always shows a default.
                if (TextUtils.isEmpty(etHeight.getText())) {
                    ToastUtil.show("身高不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etWeight.getText())) {
                    ToastUtil.show("体重不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etIdcard.getText())) {
                    ToastUtil.show("身份证号不能为空");
                    return;
                }
                if (TextUtils.isEmpty(mTvCity.getText())) {
                    ToastUtil.show("城市不能为空");
                    return;
                }
                if (TextUtils.isEmpty(aTvAddress.getText())) {
                    ToastUtil.show("当前住址不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etNativePlace.getText())) {
                    ToastUtil.show("户口所在地不能为空");
                    return;
                }

                mWorker.setAddress(aTvAddress.getText().toString());
                mWorker.setNativePlace(etNativePlace.getText().toString());
                mWorker.setHeight(etHeight.getText().toString());
                mWorker.setWeight(etWeight.getText().toString());
                mWorker.setIdNumber(etIdcard.getText().toString());
                mWorker.setBirthYear(mTvBirthYear.getText().toString());
                mWorker.setLatitude(String.valueOf(lattitude));
                mWorker.setLongitude(String.valueOf(longitude));
                mWorker.setCityCode(String.valueOf(cityCode));
                // Sex is coded from the spinner text: "女" stores "2", and any other text,
                // including empty, stores "3".
                if(spSex.getText().toString().equals("女")){
                    mWorker.setSex("2");
                }else{
                    mWorker.setSex("3");
                }
                Intent intent = new Intent();
                intent.putExtra("data", mWorker);
                // The filled LoginInfo is set as a cancelled result before registering, so leaving
                // before onRegisterSuccess still returns the edits; onRegisterSuccess replaces
                // this with RESULT_OK.
                setResult(RESULT_CANCELED, intent);
                mPresenter.register(mWorker);
                break;
            case R.id.ll_date:
                // Only the year column is enabled, and only the first four characters of the
                // returned time are kept; a time starting "1985" shows 1985.
                PickerUils.showTimePicker(RegisterMoreActivity.this, flRoot, 65, 0, new PickerUils.PickerCallBack() {
                    @Override
                    public void timeCallBack(String time) {
                        mTvBirthYear.setText(time.substring(0, 4));
                    }
                }, new boolean[]{true, false, false, false, false, false});
                break;
            case R.id.ll_city:
                // The keyboard is hidden before the early return, so it closes even when the city
                // list has not loaded yet.
                SystemUtils.hideSoftKeyboard(RegisterMoreActivity.this);
                if (cityNames == null || cityNames.isEmpty()) {
                    return;
                }
                PickerUils.showOptionsPicker(RegisterMoreActivity.this, cityNames, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // options1 indexes both lists, which keeps the shown name and the stored
                        // code in step.
                        mTvCity.setText(cityNames.get(options1));
                        cityCode = cityList.get(options1).getValue();
                    }
                });
                break;
            case R.id.title_left_img_btn:
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Dismisses any progress dialog after finishing so it does not outlive the window.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_regitster_more;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Each spinner position maps to the same position in GlobalData's matching id list, so the
        // third health entry stores healthTypeIds().get(2); this relies on both lists sharing the
        // same order.
        switch (parent.getId()) {
            case R.id.sp_criminal:
                mCriminalId = GlobalData.criminalTypeIds().get(position);
                break;
            case R.id.sp_mandarin:
                mMandarinId = GlobalData.mandarinTypeIds().get(position);
                break;
            case R.id.sp_health:
                mHealthId = GlobalData.healthTypeIds().get(position);
                break;


        }
    }

    @Override
    public void onRegisterSuccess() {
        // Returns the same LoginInfo that was submitted, now as RESULT_OK, and closes the screen.
        showToast("注册成功");
        Intent intent = new Intent();
        intent.putExtra("data", mWorker);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The trimmed text drives both lookups; blank input sends no query and leaves the earlier
        // tips and coordinates unchanged.
        String newText = editable.toString().trim();

        if (!AMapUtil.IsEmptyOrNullString(newText)) {

      /* 第二个参数传入null或者“”代表在全国进行检索，否则按照传入的city进行检索 */
            InputtipsQuery inputquery = new InputtipsQuery(newText, cityCode == null ? "" : cityCode);
            Inputtips inputTips = new Inputtips(RegisterMoreActivity.this, inputquery);
            inputTips.setInputtipsListener(this);
            // Two asynchronous requests go out per edit: the tips fill the dropdown through
            // onGetInputtips, and the geocode sets the coordinates through onGeocodeSearched.
            inputTips.requestInputtipsAsyn();

            GeocodeQuery query = new GeocodeQuery(newText, cityCode == null ? "" : cityCode);// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
            geocoderSearch.getFromLocationNameAsyn(query);
        }
    }

    /**
     * 输入提示回调
     */
    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // A new adapter replaces the dropdown each time tips succeed; on failure the old
            // suggestions stay and the error code is shown.
            AddressSearchAdapter addressAdapter = new AddressSearchAdapter(getApplicationContext(), R.layout.route_inputs_new, tipList);
            aTvAddress.setAdapter(addressAdapter);
            addressAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.showerror(this, rCode);
        }
    }

    /**
     * 逆地理编码回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
    }

    /**
     * 地理编码回调
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {


        // Only the first geocode hit is used; an empty or missing result leaves the previous
        // coordinates in place, so the stored location can lag behind the typed text.
        if (result != null && result.getGeocodeAddressList() != null && result.getGeocodeAddressList().size() > 0) {
            GeocodeAddress address = result.getGeocodeAddressList().get(0);
            if (address != null) {
                longitude = address.getLatLonPoint().getLongitude();
                lattitude = address.getLatLonPoint().getLatitude();
            }
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
