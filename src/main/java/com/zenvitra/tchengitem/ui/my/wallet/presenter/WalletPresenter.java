/*
 * Fetches the worker's wallet summary and sends a bindWx request with a given code. Each call runs
 * on an IO thread and reports to the attached WalletView on the main thread. Both calls clear the
 * view's loading state through showSuccess on success and on failure alike. Errors are never
 * forwarded to the view as error callbacks, so a failed call only stops the loading state.
 */
package com.zenvitra.tchengitem.ui.my.wallet.presenter;

import com.zenvitra.baselib.bean.ResponseBean;
import com.zenvitra.baselib.mvp.BasePresenter;
import com.zenvitra.baselib.mvp.PresenterView;
import com.zenvitra.baselib.net.base.BaseObserver;
import com.zenvitra.entity.WorkerWallet;
import com.zenvitra.net.ServiceManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WalletPresenter extends BasePresenter<WalletPresenter.WalletView> {

    /**
     * On success, showSuccess is always called. onGetWalletInfo runs only when the response
     * carries wallet data, so an empty response only clears the loading state.
     */
    public void getWalletInfo() {
        ServiceManager.getApiService().getWalletInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean<WorkerWallet>>(view) {
                    @Override
                    public void onSuccess(ResponseBean<WorkerWallet> bean) {
                        WorkerWallet wallet = bean.getData();
                        if (view != null) {
                            view.showSuccess();
                            if (wallet != null) {
                                view.onGetWalletInfo(wallet);
                            }
                        }
                    }

                    // A failed load clears the loading state and nothing else, so the view keeps
                    // whatever wallet data it last showed.
                    @Override
                    public void onFail(Throwable e) {
                        if (view != null) {
                            view.showSuccess();
                        }
                    }
                });
    }


    /**
     * 绑定微信
     */
    public void bindWx(String code) {
        // The code is passed straight to the API call as given, and the view is notified only
        // after the server accepts it.
        ServiceManager.getApiService().bindWx(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean>(view) {
                    @Override
                    public void onSuccess(ResponseBean bean) {
                        if (view != null) {
                            view.showSuccess();
                            view.onBindWxSuccess();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (view != null) {
                            view.showSuccess();
                        }
                    }
                });
    }

    /**
     * These are the callbacks for a loaded wallet and for a completed bind.
     */
    public interface WalletView extends PresenterView {


        void onGetWalletInfo(WorkerWallet wallet);

        void onBindWxSuccess();
    }
}
