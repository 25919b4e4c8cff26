package com.zenvitra.tchengitem.ui.my.presenter;

import com.zenvitra.baselib.bean.ResponseBean;
import com.zenvitra.baselib.mvp.BasePresenter;
import com.zenvitra.baselib.mvp.PresenterView;
import com.zenvitra.baselib.net.RequestBodyBuilder;
import com.zenvitra.baselib.net.base.BaseObserver;
import com.zenvitra.net.ServiceManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

/**
 * Sends a withdrawal request and reports the result to a WithdrawView.
 */
public class WithdrawPresenter extends BasePresenter<WithdrawPresenter.WithdrawView> {
    public interface WithdrawView extends PresenterView {
        void onCashOutSuccess();

    }
    public void cashOut(String amount) {
        // The body holds a single "amount" field with the string as the user typed it.
        RequestBody body = RequestBodyBuilder.getBuilder().add("amount", amount).build();
        ServiceManager.getApiService().cashOut(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean>() {
                    @Override
                    public void onSuccess(ResponseBean bean) {

                        if (view != null) {
                            // The server's message is toasted before onCashOutSuccess closes the
                            // screen, so the user still sees it.
                            view.showToast(bean.getMsg());
                            view.onCashOutSuccess();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (view != null) {
                            // Errors go only to onFailed; WithdrawActivity's override passes them
                            // on to its base class.
                            view.onFailed(e);
                        }
                    }

                    // Nothing runs on completion; success and failure are fully handled in their
                    // own callbacks.
                    @Override
                    public void onComplete() {
                    }
                });
    }
}
