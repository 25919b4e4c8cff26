package com.zenvitra.data;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.zenvitra.baselib.base.BaseEventMsg;
import com.zenvitra.baselib.bean.ResponseBean;
import com.zenvitra.baselib.net.RequestBodyBuilder;
import com.zenvitra.baselib.net.base.BaseObserver;
import com.zenvitra.net.ServiceManager;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds the worker's current position from the AMap location client. startLocation starts
 * continuous locating (one client; each call asks for a fresh fix at once); every successful fix is
 * kept and posted on EventBus as BaseEventMsg("eventmsg_get_location", AMapLocation). After
 * setmEnableUploadLocation(true) (the worker has set out) each fix is also sent to the server with
 * ApiService.uploadLocation {longitude, latitude, address}.
 */
public class MapManager {

    /** Milliseconds between two fixes. */
    public static final long LOCATION_INTERVAL = 30 * 1000L;

    private static volatile MapManager instance;

    private AMapLocationClient mLocationClient;
    private AMapLocation mLocation;
    private LatLng mCurLatLng;
    private boolean mEnableUploadLocation = false;
    private boolean mStarted = false;

    private final AMapLocationListener mListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            onLocation(location);
        }
    };

    private MapManager() {
    }

    public static MapManager getInstance() {
        if (instance == null) {
            synchronized (MapManager.class) {
                if (instance == null) {
                    instance = new MapManager();
                }
            }
        }
        return instance;
    }

    /** Starts (or restarts, for a fresh fix now) continuous locating with the application context. */
    public void startLocation(Context context) {
        if (context == null) {
            return;
        }
        try {
            if (mLocationClient == null) {
                mLocationClient = new AMapLocationClient(context.getApplicationContext());
                AMapLocationClientOption option = new AMapLocationClientOption();
                option.setInterval(LOCATION_INTERVAL);
                option.setNeedAddress(true);
                mLocationClient.setLocationOption(option);
                mLocationClient.setLocationListener(mListener);
            }
            mLocationClient.startLocation();
            mStarted = true;
        } catch (Exception e) {
            // no location permission or no location service: positions stay unknown
            e.printStackTrace();
        }
    }

    public void stopLocation() {
        if (mLocationClient != null && mStarted) {
            mLocationClient.stopLocation();
        }
        mStarted = false;
    }

    /** Handles one fix from the client; failed fixes (error code other than 0) are ignored. */
    void onLocation(AMapLocation location) {
        if (location == null || location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
            return;
        }
        mLocation = location;
        mCurLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        EventBus.getDefault().post(new BaseEventMsg<>(Constants.EVENTMSG_GET_LOCATION, location));
        if (mEnableUploadLocation) {
            uploadLocation(location);
        }
    }

    private void uploadLocation(AMapLocation location) {
        ServiceManager.getApiService()
                .uploadLocation(RequestBodyBuilder.getBuilder()
                        .add("longitude", String.valueOf(location.getLongitude()))
                        .add("latitude", String.valueOf(location.getLatitude()))
                        .add("address", location.getAddress() == null ? "" : location.getAddress())
                        .build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean>() {
                    @Override
                    public void onSuccess(ResponseBean data) {
                    }

                    @Override
                    public void onFail(Throwable e) {
                    }
                });
    }

    /** True once a fix has been received. */
    public boolean isGetLocation() {
        return mLocation != null;
    }

    /** The last fix, or null. */
    public AMapLocation getCurLocation() {
        return mLocation;
    }

    /** The last position, or null before the first fix. */
    public LatLng getCurLatLng() {
        return mCurLatLng;
    }

    /** City name without the trailing "市" (e.g. "北京"), "" before the first fix. */
    public String getCurCity() {
        String city = getCurFullCity();
        if (city.length() > 1 && city.endsWith("市")) {
            return city.substring(0, city.length() - 1);
        }
        return city;
    }

    /** City name as located (e.g. "北京市"), "" before the first fix. */
    public String getCurFullCity() {
        return mLocation == null || TextUtils.isEmpty(mLocation.getCity()) ? "" : mLocation.getCity();
    }

    /** City code of the last fix, "" before the first fix. */
    public String getCurCityCode() {
        return mLocation == null || TextUtils.isEmpty(mLocation.getCityCode()) ? "" : mLocation.getCityCode();
    }

    /** Address of the last fix, "" before the first fix. */
    public String getCurrentAddress() {
        return mLocation == null || TextUtils.isEmpty(mLocation.getAddress()) ? "" : mLocation.getAddress();
    }

    /** Switches sending every new fix to the server on or off. */
    public void setmEnableUploadLocation(boolean enable) {
        mEnableUploadLocation = enable;
    }

    public boolean isEnableUploadLocation() {
        return mEnableUploadLocation;
    }
}
