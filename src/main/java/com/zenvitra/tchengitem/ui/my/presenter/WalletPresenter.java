package com.zenvitra.tchengitem.ui.my.presenter;

import com.zenvitra.baselib.bean.ResponseBean;
import com.zenvitra.baselib.mvp.BasePresenter;
import com.zenvitra.baselib.mvp.PresenterView;
import com.zenvitra.baselib.net.base.BaseObserver;
import com.zenvitra.entity.WorkerWallet;
import com.zenvitra.net.ServiceManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Fetches the current wallet totals for a WalletView.
 */
public class WalletPresenter extends BasePresenter<WalletPresenter.WalletView> {
    public interface WalletView extends PresenterView {
        void onGetWalletInfo(WorkerWallet workerWallet);

    }

    /**
     * The request has no body. It runs on the io scheduler and results arrive on the main thread,
     * so the view can set its text views directly.
     */
    public void getWalletInfo() {
        ServiceManager.getApiService().getWalletInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean<WorkerWallet>>(view) {
                    @Override
                    public void onSuccess(ResponseBean<WorkerWallet> bean) {
                        WorkerWallet workerWallet = bean.getData();
                        // showSuccess runs before the null check, so the view leaves its loading
                        // state even when data is null. In that case onGetWalletInfo is skipped
                        // and the previous totals stay on screen.
                        view.showSuccess();
                        if (workerWallet != null) {
                            view.onGetWalletInfo(workerWallet);
                        }

                    }

                    @Override
                    public void onFail(Throwable e) {
                        // A failed request also ends in showSuccess, and no error reaches the
                        // view, so the screen keeps whatever it showed before.
                        view.showSuccess();

                    }

                    @Override
                    public void onComplete() {
                        view.onCompleted();
                    }
                });
    }
}
