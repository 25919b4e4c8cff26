/*
 * Requests the user's city configuration and passes its city code list to a SelectCityView, with
 * the network call on the IO scheduler and the callbacks on the main thread.
 */
package com.zenvitra.tchengitem.ui.grab.presenter;

import com.zenvitra.baselib.bean.ResponseBean;
import com.zenvitra.baselib.mvp.BasePresenter;
import com.zenvitra.baselib.mvp.PresenterView;
import com.zenvitra.baselib.net.base.BaseObserver;
import com.zenvitra.entity.CityBean;
import com.zenvitra.entity.GlobalBean;
import com.zenvitra.net.ServiceManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SelectCityPresenter extends BasePresenter<SelectCityPresenter.SelectCityView> {

    public void requestConfigData(){

        ServiceManager.getApiService().userCityList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean<GlobalBean>>() {
                    @Override
                    public void onSuccess(ResponseBean<GlobalBean> result) {
                        // The city list is pulled from the GlobalBean payload, and the ArrayList
                        // is passed to the view typed as a List.
                        ArrayList<CityBean> cityBeanList=result.getData().getCityCodeList();

                        if (view!=null){
                            view.onGetCityList(cityBeanList);
                            // On success the list is delivered first, then the view's onSuccess
                            // hook runs.
                            view.onSuccess();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (view!=null){
                            // On failure the error is reported before showSuccess, the reverse of
                            // the order used in the grab presenters' failure paths.
                            view.onFailed(e);
                            view.showSuccess();
                        }
                    }
                });
    }

    public interface SelectCityView extends PresenterView {
        void onGetCityList(List<CityBean> cityBeanList);
    }
}
