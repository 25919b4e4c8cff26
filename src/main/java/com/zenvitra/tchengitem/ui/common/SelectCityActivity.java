/*
 * Shows a city picker and returns the chosen city to the caller. The presenter fetches the city
 * list, and onGetCityList turns each name into pinyin and sorts by it. It then inserts a
 * one-letter header before each new initial, puts a fixed block of hot cities first, and hands the
 * flat list to a three-column grid. Tapping a non-header item returns it to the caller, and the
 * side bar scrolls the grid to the group for the touched letter. Callers must use jumpTo so that
 * the selection arrives in their onActivityResult.
 */
package com.zenvitra.tchengitem.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvitra.entity.CityBean;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.MvpActivity;
import com.zenvitra.tchengitem.ui.common.adapter.SelectCityAdapter;
import com.zenvitra.tchengitem.ui.grab.presenter.SelectCityPresenter;
import com.zenvitra.tchengitem.widget.SideBarView;
import com.zenvitra.util.PinYinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import utils.LogUtils;

public class SelectCityActivity extends MvpActivity<SelectCityPresenter> implements SelectCityPresenter.SelectCityView {

    private RecyclerView recyclerView;
    private SelectCityAdapter adapter;
    private GridLayoutManager layoutManager;
    private SideBarView sideBarView;
    /**
     * Replaced by the presenter's list each time onGetCityList runs.
     */
    List<CityBean> cityList;

    /**
     * Starts the picker for a result: a selection comes back as RESULT_OK with the CityBean under
     * extra "data", and leaving without a pick sends no extra.
     */
    public static void jumpTo(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SelectCityActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
    @Override
    protected SelectCityPresenter initPresenter() {
        return new SelectCityPresenter();
    }

    @Override
    protected void initView() {
        initTitle("选择所在城市",true);
        recyclerView = findViewById(R.id.recyclerView);
        sideBarView = findViewById(R.id.side_view);
        mLoadingLayout = findViewById(R.id.fl_data);
    }

    @Override
    protected void initData() {
        cityList=new ArrayList<>();
        // Three items per row; the manager is kept in a field so the side bar can scroll it with
        // an explicit offset.
        layoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SelectCityAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CityBean cityBean= (CityBean) adapter.getItem(position);
                // item type 1 is a letter header, not a selectable city
                if(cityBean!=null&&cityBean.getItemType()!= 1){
                   Intent  intent=new Intent();
                    intent.putExtra("data",cityBean);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });
        sideBarView.setOnTouchingWordChangedListener(new SideBarView.OnTouchingWordChangedListener() {
            @Override
            public void onTouchingWordChanged(String s) {
                List<CityBean> listData= adapter.getData();
                // Scans in list order and stops at the first match, which is the earliest entry of
                // that letter's group because headers come before their cities.
                for (int i = 0; i <listData.size(); i++) {
                    if(listData.get(i).getFirstLetter().startsWith(s)){
                        // An offset of 0 puts the matched entry at the very top of the grid,
                        // rather than just scrolling it into view.
                        layoutManager.scrollToPositionWithOffset(i,0);
                        return;
                    }
                }
            }
        });
        // The list is loaded asynchronously, and the presenter answers through onGetCityList.
        mPresenter.requestConfigData();
    }

    protected int getLayoutResId() {
        return R.layout.activity_select_city;
    }

    @Override
    public void onGetCityList(List<CityBean> cityBeans) {
        cityList=cityBeans;
        // A null list means the request failed, so the empty state is shown instead of the grid.
        if(cityBeans!=null){
            for (int i = 0; i <cityBeans.size() ; i++) {
                // Names beginning with "毫州" are rewritten to "亳州" before the pinyin is computed,
                // so that sorting and headers use the rewritten name.
                if(cityBeans.get(i).getName().startsWith("毫州")){
                    cityBeans.get(i).setName("亳州");
                }
                cityBeans.get(i).setSpelling(PinYinUtils.getPingYin(cityBeans.get(i).getName()));
                LogUtils.d("AAAAA", cityBeans.get(i).getFirstLetter()+"    "+cityBeans.get(i).getSpelling());
            }
            // Orders cities by their pinyin strings, so for example "beijing" sorts before
            // "bengbu". If either spelling is empty, the pair compares as equal and keeps its
            // order, because the sort is stable.
            Collections.sort(cityBeans, new Comparator<CityBean>() {
                @Override
                public int compare(CityBean cityBean, CityBean t1) {
                    if(!TextUtils.isEmpty(cityBean.getSpelling())&&!TextUtils.isEmpty(t1.getSpelling())){
                        return  cityBean.getSpelling().compareTo(t1.getSpelling());
                    }else {
                        return 0;
                    }
                }
            });
            List<CityBean> hotList=initHotList();
            List<CityBean> dataList=new ArrayList<>();
            for (int i = 0; i < cityBeans.size(); i++) {
                CityBean bean=cityBeans.get(i);
                // Takes the uppercase first letter of the spelling, for example "hangzhou" becomes
                // "H". It is stored on the bean so that the next iteration can compare against the
                // previous bean.
                String firstLetter=bean.getSpelling().substring(0,1).toUpperCase();
                bean.setFirstLetter(firstLetter);
                // A header is added before the first city and wherever the initial changes.
                // Because the list is sorted, each letter gets one header: anqing, beijing, bengbu
                // gives [A, anqing, B, beijing, bengbu].
                if(i == 0){
                    dataList.add(new CityBean(firstLetter));
                }else if(!bean.getFirstLetter().equals(cityBeans.get(i - 1).getFirstLetter())) {
                    dataList.add(new CityBean(firstLetter));
                }
                dataList.add(cityBeans.get(i));
            }
            // The hot block is inserted at index 0, so it sits above every letter group.
            dataList.addAll(0,hotList);
            adapter.setNewData(dataList);
            // The side bar becomes visible only once there is data for it to scroll.
            sideBarView.setVisibility(View.VISIBLE);
        }else {
            showEmpty("获取城市列表失败");
        }
    }


    /**
     * Builds seven items: a "热门城市" header followed by six fixed cities. Each city is flagged hot,
     * has the first letter "热门" and carries a fixed value string.
     */
    private List<CityBean> initHotList(){
        List<CityBean> hotList=new ArrayList<>();
        CityBean cityBean1=new CityBean();
        cityBean1.setName("北京");
        cityBean1.setValue("100000");
        cityBean1.setFirstLetter("热门");
        cityBean1.setHot(true);
        CityBean cityBean2=new CityBean();
        cityBean2.setName("上海");
        cityBean2.setValue("200000");
        cityBean2.setFirstLetter("热门");
        cityBean2.setHot(true);
        CityBean cityBean3=new CityBean();
        cityBean3.setName("广州");
        cityBean3.setValue("510000");
        cityBean3.setFirstLetter("热门");
        cityBean3.setHot(true);
        CityBean cityBean4=new CityBean();
        cityBean4.setName("深圳");
        cityBean4.setValue("518000");
        cityBean4.setFirstLetter("热门");
        cityBean4.setHot(true);
        CityBean cityBean5=new CityBean();
        cityBean5.setName("天津");
        cityBean5.setValue("300000");
        cityBean5.setFirstLetter("热门");
        cityBean5.setHot(true);
        CityBean cityBean6=new CityBean();
        cityBean6.setName("杭州");
        cityBean6.setValue("310000");
        cityBean6.setFirstLetter("热门");
        cityBean6.setHot(true);
        hotList.add(new CityBean("热门城市"));
        hotList.add(cityBean1);
        hotList.add(cityBean2);
        hotList.add(cityBean3);
        hotList.add(cityBean4);
        hotList.add(cityBean5);
        hotList.add(cityBean6);

        return hotList;
    }
}
