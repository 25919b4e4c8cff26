/*
 * Loads the data for the worker's margin screen and refunds the margin to the wallet. Each of the
 * three calls runs on the io scheduler, returns on the main thread and forwards to the inherited
 * view field after a null check. None of their failure callbacks does anything, so the view hears
 * only of successful replies.
 */
package com.zenvitra.tchengitem.ui.my.margin.presenter;

import com.zenvitra.baselib.bean.ResponseBean;
import com.zenvitra.baselib.mvp.BasePresenter;
import com.zenvitra.baselib.mvp.PresenterView;
import com.zenvitra.baselib.net.base.BaseObserver;
import com.zenvitra.entity.MarginBean;
import com.zenvitra.entity.MarginListBean;
import com.zenvitra.net.ServiceManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MyMarginPresenter extends BasePresenter<MyMarginPresenter.MyMarginView> {

    /**
     * 获取所有保证金列表
     */
    public void getMarginLevelList() {
        // Takes no level, unlike MarginPayPresenter's method of the same name, and fetches all
        // levels at once as one MarginListBean.
        ServiceManager.getApiService().getMarginLevelList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean<MarginListBean>>() {
                    @Override
                    public void onSuccess(ResponseBean<MarginListBean> result) {
                        if (view != null) {
                            // With null data only showSuccess runs; with data, onGetMarginAll
                            // comes first and showSuccess follows.
                            if (result.getData() != null) {
                                view.onGetMarginAll(result.getData());
                            }
                            view.showSuccess();
                        }
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                    }
                });
    }


    /**
     * 我的保证金
     */
    public void getMyMarginLevel() {
        ServiceManager.getApiService().getMyMarginLevel()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean<MarginBean>>(view) {
                    @Override
                    public void onSuccess(ResponseBean<MarginBean> result) {
                        if (view != null) {
                            // Here showSuccess runs only when the data is null; when a bean
                            // arrives, the view gets onGetMyMarginLevel and no showSuccess from
                            // this presenter.
                            if (result.getData() != null) {
                                view.onGetMyMarginLevel(result.getData());
                            } else {
                                view.showSuccess();
                            }
                        }
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                    }
                });
    }

    /**
     * 退款到钱包
     */
    public void refundMarginByWallet() {
        // The refund call sends no request body.
        ServiceManager.getApiService().refundMarginByWallet()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean>(view) {
                    @Override
                    public void onSuccess(ResponseBean result) {
                        if (view != null) {
                            // refundMarginSuccess fires before the server message is toasted and
                            // showSuccess runs.
                            view.refundMarginSuccess();
                            view.showToast(result.getMsg());
                            view.showSuccess();
                        }

                    }

                    @Override
                    public void onFail(Throwable throwable) {
                    }
                });
    }

    /**
     * Callbacks this presenter drives, all invoked on the main thread.
     */
    public interface MyMarginView extends PresenterView {

        /**
         * 获取所有保证金信息成功
         */
        void onGetMarginAll(MarginListBean data);

        /**
         * 我的保证金信息成功
         */
        void onGetMyMarginLevel(MarginBean data);

        /**
         * 退款到钱包成功
         */
        void refundMarginSuccess();
    }
}
