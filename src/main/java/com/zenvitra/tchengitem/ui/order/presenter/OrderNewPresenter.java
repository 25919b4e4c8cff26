/*
 * Requests weather information for a location and passes the result to the attached OrderNewView
 * on the main thread. The presenter also creates a preferences helper for the "config" store when
 * it is constructed.
 */
package com.zenvitra.tchengitem.ui.order.presenter;

import com.zenvitra.baselib.bean.WeatherBean;
import com.zenvitra.baselib.mvp.BasePresenter;
import com.zenvitra.baselib.mvp.PresenterView;
import com.zenvitra.baselib.net.base.BaseObserver;
import com.zenvitra.net.ServiceManager;
import com.zenvitra.util.SharedPreferencesHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class OrderNewPresenter extends BasePresenter<OrderNewPresenter.OrderNewView> {

    SharedPreferencesHelper mSPHelper = new SharedPreferencesHelper("config");

    /**
     * Sends fixed version and credential arguments with the location. On failure the view gets
     * null, so onGetWeather must handle both a result and a missing one.
     */
    public void getWeather(String location) {
        ServiceManager.getApiService().getWeatherInfo("v1", location, "YOUR_APP_ID", "YOUR_APP_SECRET")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<WeatherBean>() {
                    @Override
                    public void onSuccess(WeatherBean data) {
                        if (view != null) {
                            view.onGetWeather(data);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (view != null) {
                            view.onGetWeather(null);
                        }
                    }
                });
    }

    /**
     * Single callback, invoked with the weather data or with null when the request fails.
     */
    public interface OrderNewView extends PresenterView {
        void onGetWeather(WeatherBean bean);
    }
}
