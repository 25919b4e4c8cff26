/*
 * Sends a new order to the server and reports the result to the attached view. LuDan turns the
 * OrderBean into a request body, runs the call on the io scheduler and delivers the result on the
 * Android main thread. There the observer either shows the success toast and signals LudanSuccess,
 * or hands the error to the view.
 */
package com.zenvitra.tchengitem.ui.neworder.presenter;

import com.zenvitra.baselib.bean.ResponseBean;
import com.zenvitra.baselib.mvp.BasePresenter;
import com.zenvitra.baselib.mvp.PresenterView;
import com.zenvitra.baselib.net.RequestBodyBuilder;
import com.zenvitra.baselib.net.base.BaseObserver;
import com.zenvitra.entity.OrderBean;
import com.zenvitra.net.ServiceManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

/**
 * 下单
 */
public class CreateOrderPresenter extends BasePresenter<CreateOrderPresenter.CreateOrderView> {
    public interface CreateOrderView extends PresenterView {
        void LudanSuccess();
    }

    public void LuDan(OrderBean bean) {
        RequestBody requestBody = RequestBodyBuilder.getBuilder().createBody(bean);
        // Network work runs on Schedulers.io and the callbacks on the main thread, so the view
        // methods below are only touched from the UI thread.
        ServiceManager.getApiService().placeOrder(requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean>(view) {
                    @Override
                    public void onSuccess(ResponseBean bean) {
                        // The view may have been detached while the request was in flight, so each
                        // callback checks it before use and otherwise does nothing.
                        if (null != view) {
                            view.showToast("下单成功");
                            view.showSuccess();
                            view.LudanSuccess();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (null != view) {
                            view.showSuccess();
                            view.onFailed(e);
                        }
                    }
                });

    }
}
