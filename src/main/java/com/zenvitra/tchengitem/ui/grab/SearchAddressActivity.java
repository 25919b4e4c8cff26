/*
 * Lets the user type an address and pick a place suggestion, which it returns to the caller
 * through setResult and finish. The launch helpers pass either "isLimitCity" or a "limitCity"
 * name, and these decide the city used to limit each query. Every text change sends an
 * asynchronous AMap input-tips query whose results fill the adapter. A city list from the
 * presenter, requested in initData, is used when a row is tapped to find a city code whose name
 * appears in the tip's district; if that list has not arrived yet, the code is returned empty.
 */
package com.zenvitra.tchengitem.ui.grab;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvitra.data.MapManager;
import com.zenvitra.entity.CityBean;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.MvpActivity;
import com.zenvitra.tchengitem.ui.grab.adapter.SearchAddressAdapter;
import com.zenvitra.tchengitem.ui.grab.presenter.SelectCityPresenter;
import com.zenvitra.util.AMapUtil;
import com.zenvitra.util.ToastUtil;

import java.util.List;

import utils.SystemUtils;

/**
 * 可以选择城市的输入提示界面
 */
public class SearchAddressActivity extends MvpActivity<SelectCityPresenter> implements TextWatcher, Inputtips.InputtipsListener, SelectCityPresenter.SelectCityView {
    private EditText mEtSearch;
    private RecyclerView recyclerView;

    private String cityCode = "";
    double latitude;
    double longitude;

    private String limitCity;
    /**
     * Stays true unless the launcher passes false, so the overloads that pass nothing or a city
     * name keep limiting the search.
     */
    private boolean isLimitCity = true;
    private SearchAddressAdapter mAdapter;

    /**
     * 跳转界面
     * @param fragment
     * @param requestCode
     */
    public static void jumpToForResult(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), SearchAddressActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转界面
     * @param fragment
     * @param isLimitCity 是否限制为当前城市
     * @param requestCode
     */
    public static void jumpToForResult(Fragment fragment, boolean isLimitCity, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), SearchAddressActivity.class);
        intent.putExtra("isLimitCity", isLimitCity);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转界面
     * @param activity
     * @param isLimitCity 是否限制为当前城市
     * @param requestCode
     */
    public static void jumpToForResult(Activity activity, boolean isLimitCity, int requestCode) {
        Intent intent = new Intent(activity, SearchAddressActivity.class);
        intent.putExtra("isLimitCity", isLimitCity);
        activity.startActivityForResult(intent, requestCode);
    }



    /**
     * 跳转界面
     * @param fragment
     * @param limitCity 指定城市
     * @param requestCode
     */
    public static void jumpToForResult(Fragment fragment, String limitCity, int requestCode) {
        // Only the city name is passed; isLimitCity keeps its default of true, so this name is
        // used as the search limit.
        Intent intent = new Intent(fragment.getContext(), SearchAddressActivity.class);
        intent.putExtra("limitCity", limitCity);
        fragment.startActivityForResult(intent, requestCode);
    }


    /**
     * 跳转界面
     * @param act
     * @param limitCity 指定城市
     * @param requestCode
     */
    public static void jumpToForResult(Activity act, String limitCity, int requestCode) {
        Intent intent = new Intent(act, SearchAddressActivity.class);
        intent.putExtra("limitCity", limitCity);
        act.startActivityForResult(intent, requestCode);
    }


    @Override
    protected SelectCityPresenter initPresenter() {
        return new SelectCityPresenter();
    }

    @Override
    protected void initView() {
        initTitle("选择地址",true);

        mEtSearch = (EditText)findViewById(R.id.et_search);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mLoadingLayout = findViewById(R.id.fl_data);

    }

    @Override
    protected void initData() {
        // The empty message shows until the first successful query returns tips.
        showEmpty("空空如也~");
        limitCity = getIntent().getStringExtra("limitCity");
        isLimitCity = getIntent().getBooleanExtra("isLimitCity", true);
        cityCode = MapManager.getInstance().getCurCityCode();
        mAdapter = new SearchAddressAdapter();
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        mEtSearch.addTextChangedListener(this);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Tip tip = (Tip)adapter.getItem(position);
                // Tips without a point are ignored, so the screen stays open and returns nothing
                // for them.
                if(tip == null || tip.getPoint() == null){
                    return;
                }
                String address = tip.getName();
                Intent intent = new Intent();
                intent.putExtra("lat", tip.getPoint().getLatitude());
                intent.putExtra("lon", tip.getPoint().getLongitude());
                intent.putExtra("district", tip.getDistrict());
                intent.putExtra("address", address);
                // Full address is district, then address, then name, joined with no separator.
                intent.putExtra("addressfull", tip.getDistrict() + tip.getAddress() + tip.getName());
                String cityCode = "";
                if(mCityList != null){
                    for(int i = 0; i < mCityList.size(); i++){
                        // The first city whose name appears inside the tip's district wins, so the
                        // order of the presenter's list decides any overlaps.
                        if(tip.getDistrict().contains(mCityList.get(i).getName())){
                            cityCode = mCityList.get(i).getValue();
                            break;
                        }
                    }
                }
                intent.putExtra("cityCode", cityCode);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        SystemUtils.showSoftInputFromWindow(this,mEtSearch);
        mPresenter.requestConfigData();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed before checking, so whitespace-only input sends no query and the previous
        // results stay shown.
        String newText = s.toString().trim();
        if (!AMapUtil.IsEmptyOrNullString(newText)) {
            String city = null;
            // With the limit on, a passed city name is used, otherwise the current city from
            // MapManager; with it off, the city stays null and the query is not bound to a city.
            if(isLimitCity) {
                if(!TextUtils.isEmpty(limitCity)) {
                    city = limitCity;
                }else{
                    city = MapManager.getInstance().getCurFullCity();
                }
            }
            InputtipsQuery inputquery = new InputtipsQuery(newText, city);
            inputquery.setCityLimit(isLimitCity);//是否限制在该城市内
            Inputtips inputTips = new Inputtips(SearchAddressActivity.this, inputquery);
            inputTips.setInputtipsListener(SearchAddressActivity.this);
            inputTips.requestInputtipsAsyn();
        }
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // On any non-success code, only an error toast is shown and the list keeps its previous
        // results.
        if(rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (tipList != null && !tipList.isEmpty()) {
                mAdapter.setNewData(tipList);
                showSuccess();
            } else {
                showEmpty("没有查询到您输入的地址");
            }
        }else {
            ToastUtil.showerror(this, rCode);
        }
    }

    /**
     * Null until the presenter delivers the list, and the item-click handler checks for that.
     */
    private List<CityBean> mCityList;
    @Override
    public void onGetCityList(List<CityBean> cityList) {
        mCityList = cityList;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_address;
    }

}
