/*
 * Submits an edited order and, on success, gives the view back the same OrderBean that was sent.
 * Nothing from the response is used. The body is built from the bean, the call runs on the io
 * scheduler and results arrive on the main thread, guarded by a null check on the view.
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

public class ModifyOrderPresenter extends BasePresenter<ModifyOrderPresenter.ModifyOrderView> {
    public interface ModifyOrderView extends PresenterView {
        void onUpdateOrderSuccess(OrderBean orderBean);
    }

    public void modifyOrder(OrderBean orderBean) {
        RequestBody requestBody = RequestBodyBuilder.getBuilder().createBody(orderBean);
        ServiceManager.getApiService().modifyOrder(requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean>(view) {
                    @Override
                    public void onSuccess(ResponseBean bean) {
                        if (null != view) {
                            view.showSuccess();
                            // The response body is ignored; the view receives the orderBean
                            // captured from the method parameter.
                            view.onUpdateOrderSuccess(orderBean);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Failure also calls showSuccess first, then forwards the throwable to
                        // onFailed.
                        if (null != view) {
                            view.showSuccess();
                            view.onFailed(e);
                        }
                    }
                });

    }
}
