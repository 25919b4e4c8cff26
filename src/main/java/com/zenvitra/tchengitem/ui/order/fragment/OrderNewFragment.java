/*
 * Shows an order screen with four status tabs, each an OrderListFragment inside a pager that is
 * set to no-scroll mode, and keeps the tab header's underline and text colours in step with the
 * selected page. Header taps, EventBus messages and the ActDialog.isfeedback flag all move the
 * pager. onPageSelected then restyles the header through changeStatus and refreshes that page's
 * list. mCurPageIndex records the page on screen, so a request for the tab already shown refreshes
 * its list directly instead of switching. On view creation it also asks AMap for a single location
 * fix, requesting fine-location permission first if it is not yet granted, and stores the
 * coordinates and address. A location event asks the presenter for the current city's weather, and
 * the presenter's callback fills a two-line text switcher.
 */
package com.zenvitra.tchengitem.ui.order.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.zenvitra.baselib.base.BaseEventMsg;
import com.zenvitra.baselib.bean.WeatherBean;
import com.zenvitra.data.MapManager;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.BaseFragment;
import com.zenvitra.tchengitem.ui.ActDialog;
import com.zenvitra.tchengitem.ui.order.presenter.OrderNewPresenter;
import com.zenvitra.tchengitem.widget.CustomDialog;
import com.zenvitra.util.LongRunningService;
import com.zenvitra.util.NoScrollViewPager;
import com.zenvitra.util.SoundUtils;
import com.zenvitra.util.UMengUtils;
import com.zenvitra.util.ViewPagerFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import utils.SystemUtils;

/**
 * Acts as the presenter's view through onGetWeather, as the click listener for the four header
 * tabs, and as the AMap location listener; initPresenter supplies the OrderNewPresenter that
 * BaseFragment is typed with.
 */
public class OrderNewFragment extends BaseFragment<OrderNewPresenter> implements View.OnClickListener, AMapLocationListener, OrderNewPresenter.OrderNewView {
    private static final int PHONES_DISPLAY_NAME_INDEX = 0;
    private static final int PHONES_NUMBER_INDEX = 1;
    private NoScrollViewPager mViewPager;
    AMapLocationClient locationClient;
    TextView datelabel;
    TextView weijiedantext, weiqiandaotext, weiwanctext,
            yiwanctext;
    View weijiedanline, weiqiandaoline, weiwancline, yiwancline;
    LinearLayout weijiedanll, weiqiandaoll, weiwancll, yiwancll;
    /**
     * Status codes passed both to OrderListFragment.newInstance and to changeStatus. Pages 0 to 3
     * hold codes 2 to 5 in order, so code = page index + 2; for example, page 2 holds
     * ORDER_STATUS_UNFEEDBACK (4).
     */
    public static final int ORDER_STATUS_UNORDER = 2;
    public static final int ORDER_STATUS_UNSIGN = 3;
    public static final int ORDER_STATUS_UNFEEDBACK = 4;
    public static final int ORDER_STATUS_COMPLETE = 5;
    public static final int REQUEST_QIANDAO = 101;
    TextSwitcher txsWeather;
    public AMapLocationClientOption mLocationOption = null;
    LatLng latLngend, latLngstart;
    /**
     * Written only by a successful location callback, so they stay 0.0 until the first good fix
     * arrives.
     */
    double currentLat, currentLon;
    private String currentAddress = null;
    /**
     * Passed with the fine-location permission request and matched again in
     * onRequestPermissionsResult.
     */
    private final int REQUEST_GPS = 200;
    private List<Fragment> fragments;
    int j = 0, index_array = 0;
    AlertDialog alertDialog;

    /**
     * Page currently shown. It is set in initData and onPageSelected, and read by setCurrentItem
     * and by the reject-success event to choose which list to refresh.
     */
    private int mCurPageIndex = 0;

    /**
     * Set to true when the call button in the take-order dialog is tapped. Because it is static,
     * it is shared by every instance and can be read without one.
     */
    public static boolean isRefreshCallLog = true;//是否刷新拨打电话记录


    /**
     * Stores defStatus in the arguments bundle under the "defStatus" key before the fragment is
     * attached.
     */
    public static OrderNewFragment newInstance(int defStatus) {
        Bundle bundle = new Bundle();
        bundle.putInt("defStatus", defStatus);
        OrderNewFragment orderNewFragment = new OrderNewFragment();
        orderNewFragment.setArguments(bundle);
        return orderNewFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_order;
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setStatusBarColor(R.color.white);
            UMengUtils.addEvent("order");
        }
    }

    @Override
    protected void initView(View view) {
        // Called first in initView; it needs getActivity() to be non-null because it builds the
        // client from the application context.
        initLocation();
        mViewPager = (NoScrollViewPager) view.findViewById(R.id.viewpager);
        // Turned on so that page changes come from setCurrentItem calls in onClick, initData and
        // the event handler.
        mViewPager.setNoScroll(true);
        weijiedanll = (LinearLayout) view.findViewById(R.id.weijiedanll);
        weiqiandaoll = (LinearLayout) view.findViewById(R.id.weiqiandaoll);
        weiwancll = (LinearLayout) view.findViewById(R.id.weiwancll);
        yiwancll = (LinearLayout) view.findViewById(R.id.yiwancll);
        weijiedantext = (TextView) view.findViewById(R.id.weijiedantext);
        weiqiandaotext = (TextView) view.findViewById(R.id.weiqiandaotext);
        weiwanctext = (TextView) view.findViewById(R.id.weiwanctext);
        yiwanctext = (TextView) view.findViewById(R.id.yiwanctext);
        weijiedanline = view.findViewById(R.id.weijiedanline);
        weiqiandaoline = view.findViewById(R.id.weiqiandaoline);
        weiwancline = view.findViewById(R.id.weiwancline);
        yiwancline = view.findViewById(R.id.yiwancline);
        datelabel = view.findViewById(R.id.datelabel);

        txsWeather = view.findViewById(R.id.txswitcher_weather);

        weijiedanll.setOnClickListener(this);
        weiqiandaoll.setOnClickListener(this);
        weiwancll.setOnClickListener(this);
        yiwancll.setOnClickListener(this);
        // The factory supplies plain TextViews for the switcher; mHandler later sets the two
        // weather lines on them.
        txsWeather.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                return new TextView(getContext());
            }
        });
    }

    @Override
    protected void initData() {
        // Must run before setCurrentItem so that the pager already has its adapter and pages.
        initFragment();
        //切换到反馈页面
        if (ActDialog.isfeedback) {
            mCurPageIndex = 2;
            mViewPager.setCurrentItem(2);
            ActDialog.isfeedback = false;
        } else {
            mCurPageIndex = 0;
            mViewPager.setCurrentItem(0);
        }
    }

    @Override
    protected OrderNewPresenter initPresenter() {
        return new OrderNewPresenter();
    }

    private void initFragment() {
        // Pages are added in tab order. The indices used by onClick, onPageSelected,
        // setCurrentItem and the events all depend on this order.
        fragments = new ArrayList<>();

        OrderListFragment fragment_checked = OrderListFragment.newInstance(ORDER_STATUS_UNORDER);
        OrderListFragment fragment_unsign = OrderListFragment.newInstance(ORDER_STATUS_UNSIGN);
        OrderListFragment fragment_feedback = OrderListFragment.newInstance(ORDER_STATUS_UNFEEDBACK);
        OrderListFragment fragment_complete = OrderListFragment.newInstance(ORDER_STATUS_COMPLETE);
        fragments.add(fragment_checked);
        fragments.add(fragment_unsign);
        fragments.add(fragment_feedback);
        fragments.add(fragment_complete);
        ViewPagerFragmentAdapter viewPagerFragmentAdapter = new ViewPagerFragmentAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(viewPagerFragmentAdapter);
        // With four pages, a limit of 4 keeps every page instantiated, so switching tabs does not
        // rebuild the lists.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mCurPageIndex = position;
                switch (position) {
                    case 0:
                        changeStatus(ORDER_STATUS_UNORDER);
                        break;
                    case 1:
                        changeStatus(ORDER_STATUS_UNSIGN);
                        break;
                    case 2:
                        changeStatus(ORDER_STATUS_UNFEEDBACK);
                        break;
                    case 3:
                        changeStatus(ORDER_STATUS_COMPLETE);
                        break;
                    default:
                        break;
                }
                ((OrderListFragment) fragments.get(position)).refreshData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds the client, applies the default options and registers this fragment as the listener.
     * If fine location is not yet granted, it asks through the activity with REQUEST_GPS;
     * otherwise it starts the fix at once.
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(getActivity().getApplicationContext());
        //设置定位参数
        mLocationOption = getDefaultOption();
        locationClient.setLocationOption(mLocationOption);
        locationClient.setLocationListener(this);
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_GPS);
        } else {
            startLocation();
        }
    }

    /**
     * Options for a single, high-accuracy fix that returns an address, uses cached results and
     * allows a 30-second network timeout. setLocationProtocol is a static call, so it affects all
     * AMap location clients, not only this option object.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setGpsFirst(false);//不使用gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间为30秒
        mOption.setNeedAddress(true);//返回逆地理地址信息
        mOption.setOnceLocation(true);//单次定位
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置定位协议为HTTP
        mOption.setLocationCacheEnable(true);//使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//设置逆地理信息的语言为默认语言
        return mOption;
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        //重新设置定位参数
        if (locationClient != null) {
            // Options are applied again before each start. The null check covers calls made before
            // initLocation has created the client.
            locationClient.setLocationOption(mLocationOption);
            // 启动定位
            locationClient.startLocation();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.weijiedanll:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.weiqiandaoll:
                UMengUtils.addEvent("order_unsign_click");
                mViewPager.setCurrentItem(1);
                break;
            case R.id.weiwancll:
                UMengUtils.addEvent("order_unfeedback_click");
                mViewPager.setCurrentItem(2);
                break;
            case R.id.yiwancll:
                UMengUtils.addEvent("order_completed_click");
                mViewPager.setCurrentItem(3);
                break;
        }
    }

    /**
     * Takes a status code (2 to 5), not a page index. It shows only that tab's underline, in
     * buttoncolor, and colours that tab's text buttoncolor and the other three black. Any other
     * value leaves the header unchanged.
     */
    public void changeStatus(int index) {
        switch (index) {
            case ORDER_STATUS_UNORDER:
                weijiedanline.setBackgroundResource(R.color.buttoncolor);
                weijiedanline.setVisibility(View.VISIBLE);
                weiqiandaoline.setVisibility(View.GONE);
                weiwancline.setVisibility(View.GONE);
                yiwancline.setVisibility(View.GONE);
                weijiedantext.setTextColor(getResources().getColor(R.color.buttoncolor));
                weiqiandaotext.setTextColor(getResources().getColor(R.color.black));
                weiwanctext.setTextColor(getResources().getColor(R.color.black));
                yiwanctext.setTextColor(getResources().getColor(R.color.black));
                break;
            case ORDER_STATUS_UNSIGN:
                weijiedanline.setVisibility(View.GONE);
                weiqiandaoline.setVisibility(View.VISIBLE);
                weiqiandaoline.setBackgroundResource(R.color.buttoncolor);
                weiwancline.setVisibility(View.GONE);
                yiwancline.setVisibility(View.GONE);
                weijiedantext.setTextColor(getResources().getColor(R.color.black));
                weiqiandaotext.setTextColor(getResources().getColor(R.color.buttoncolor));
                weiwanctext.setTextColor(getResources().getColor(R.color.black));
                yiwanctext.setTextColor(getResources().getColor(R.color.black));
                break;
            case ORDER_STATUS_UNFEEDBACK:
                weijiedanline.setVisibility(View.GONE);
                weiqiandaoline.setVisibility(View.GONE);
                weiwancline.setVisibility(View.VISIBLE);
                weiwancline.setBackgroundResource(R.color.buttoncolor);
                yiwancline.setVisibility(View.GONE);
                weijiedantext.setTextColor(getResources().getColor(R.color.black));
                weiqiandaotext.setTextColor(getResources().getColor(R.color.black));
                weiwanctext.setTextColor(getResources().getColor(R.color.buttoncolor));
                yiwanctext.setTextColor(getResources().getColor(R.color.black));
                break;
            case ORDER_STATUS_COMPLETE:
                weijiedanline.setVisibility(View.GONE);
                weiqiandaoline.setVisibility(View.GONE);
                weiwancline.setVisibility(View.GONE);
                yiwancline.setVisibility(View.VISIBLE);
                yiwancline.setBackgroundResource(R.color.buttoncolor);
                weijiedantext.setTextColor(getResources().getColor(R.color.black));
                weiqiandaotext.setTextColor(getResources().getColor(R.color.black));
                weiwanctext.setTextColor(getResources().getColor(R.color.black));
                yiwanctext.setTextColor(getResources().getColor(R.color.buttoncolor));
                break;
        }

    }

    //停止服务并释放音效
    private void closeFeedBackService() {
        if (!getActivity().isFinishing()) {
            Intent intent = new Intent(getActivity(), LongRunningService.class);
            getActivity().stopService(intent);
            if (SoundUtils.soundPool != null) {
                SoundUtils.soundPool.release();
            }
        }
    }


    @Override
    public void onDestroy() {
        // Destroys the location client together with the fragment so that it stops delivering
        // callbacks.
        super.onDestroy();
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A result for REQUEST_GPS starts the fix; results for any other request code are ignored.
        switch (requestCode) {
            case REQUEST_GPS:
                startLocation();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                int locationType = amapLocation.getLocationType();//获取当前定位结果来源
                currentLat = amapLocation.getLatitude();//获取纬度
                currentLon = amapLocation.getLongitude();//获取经度
                currentAddress = amapLocation.getAddress();//获取详细地址信息
                latLngstart = new LatLng(currentLat, currentLon);
                Log.i("currentLocation", "currentLat : " + currentLat + " currentLon : " + currentLon);
                float accuracy = amapLocation.getAccuracy();
            } else {
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Runs on the main thread and dispatches on the message's type string. The tab events go
     * through setCurrentItem, so the tab already shown gets refreshed. Unknown types fall through
     * with no effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeStatus(BaseEventMsg msg) {
        switch (msg.getType()) {
            case "eventmsg_order_status_unorder":
                setCurrentItem(0);
                break;
            case "eventmsg_order_status_unfeedback":
                setCurrentItem(2);
                break;
            case "eventmsg_order_status_unsign":
                setCurrentItem(1);
                // The event data's toString() is used as the phone number. The dialog cannot be
                // cancelled; its call button dials the number, sets isRefreshCallLog and dismisses
                // the dialog. The tab switch happens whether or not data is present.
                if (msg.getData() != null) {
                    final String tel = msg.getData().toString();
                    new CustomDialog.Builder()
                            .setLayoutResId(R.layout.dialog_order_take)
                            .setOnBindViewListener(new CustomDialog.OnBindViewListener() {
                                @Override
                                public void bindView(final CustomDialog customDialog, View view) {
                                    Button btn_call = (Button) view.findViewById(R.id.btn_call);
                                    btn_call.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            SystemUtils.toCallPhone(getContext(), tel);
                                            isRefreshCallLog = true;
                                            customDialog.dismiss();
                                        }
                                    });
                                }
                            })
                            .setCancelable(false)
                            .build()
                            .show(getChildFragmentManager(), "dialog_take");
                }
                break;
            case "eventmsg_order_status_complete":
                setCurrentItem(3);
                break;
            case "eventmsg_reject_success":
                ((OrderListFragment) fragments.get(mCurPageIndex)).refreshData();
                break;
            case "eventmsg_get_location":// the first fix fetches the weather once
                // The presenter null check guards against events arriving before the presenter
                // exists. A null weather result leaves weatherBean null, so a later location event
                // requests the weather again.
                if (mPresenter != null && weatherBean == null) {
                    mPresenter.getWeather(MapManager.getInstance().getCurCity());
                }
                break;
        }
    }

    private void setCurrentItem(int index) {
        // The pager does not fire onPageSelected when asked for the page it already shows, so that
        // case refreshes the list here. For example, with page 1 showing, an unsign event
        // refreshes page 1 directly, while a complete event switches to page 3, and onPageSelected
        // refreshes it.
        if (index == mCurPageIndex) {
            ((OrderListFragment) fragments.get(index)).refreshData();
        } else {
            mViewPager.setCurrentItem(index);
        }
    }

    /**
     * Two display lines, today then tomorrow, written by onGetWeather and read by mHandler.
     */
    private String[] weatherArr;
    WeatherBean weatherBean;
    /**
     * Message 1 sets the switcher text to the two weather lines joined by a newline; any other
     * what value is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    txsWeather.setText(weatherArr[0] + "\n" + weatherArr[1]);
                    break;
            }
        }
    };
    int weatherIndex = 0;

    @Override
    public void onGetWeather(WeatherBean weatherBean) {
        this.weatherBean = weatherBean;
        if (weatherBean == null) {
            txsWeather.setVisibility(View.GONE);
        } else {
            txsWeather.setVisibility(View.VISIBLE);
            if (weatherBean.getData() != null) {
                // The data list must hold at least two entries, because index 1 is read here and
                // again in the loop below.
                WeatherBean.DataBean dataBean_today = weatherBean.getData().get(0);
                WeatherBean.DataBean dataBean_tomorrow = weatherBean.getData().get(1);
                if (dataBean_today == null || dataBean_tomorrow == null) {
                    txsWeather.setVisibility(View.GONE);
                } else {
                    String today_str = "\u4eca\uff1a" + dataBean_today.getWea() + "  " + dataBean_today.getTem2() + "~" + dataBean_today.getTem1();
                    String tomorrow_str = "\u660e\uff1a" + dataBean_tomorrow.getWea() + "  " + dataBean_tomorrow.getTem2() + "~" + dataBean_tomorrow.getTem1();
                    weatherArr = new String[2];
                    // Each line is day + separator + weather + two spaces + tem2 + "~" + tem1. For
                    // example, tem2 "12" and tem1 "20" end the line with "  12~20".
                    for (int i = 0; i < weatherArr.length; i++) {
                        WeatherBean.DataBean dataBean = weatherBean.getData().get(i);
                        weatherArr[i] = dataBean.getDay() + "\uff1a" + dataBean.getWea() + "  " + dataBean.getTem2() + "~" + dataBean.getTem1();
                    }
                    mHandler.sendEmptyMessage(1);
                }
            } else {
                txsWeather.setVisibility(View.GONE);
            }
        }
    }

}
