/*
 * Loads one page of orders from the league endpoint and passes them to a ManagerView; the request
 * runs on the IO scheduler and results are delivered on the main thread.
 */
package com.zenvitra.tchengitem.ui.grab.presenter;

import com.zenvitra.baselib.bean.ListBean;
import com.zenvitra.baselib.bean.ResponseBean;
import com.zenvitra.baselib.mvp.BasePresenter;
import com.zenvitra.baselib.mvp.PresenterView;
import com.zenvitra.baselib.net.RequestBodyBuilder;
import com.zenvitra.baselib.net.base.BaseObserver;
import com.zenvitra.entity.OrderBean;
import com.zenvitra.net.ServiceManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.RequestBody;

public class ManagerPresenter extends BasePresenter<ManagerPresenter.ManagerView> {

    public void getList(int page) {

        // Only the page number and a fixed page size of 10 are sent; unlike the grab lists, no
        // city, coordinates or time filter is added.
        RequestBody requestBody = RequestBodyBuilder.getBuilder()
                .add("pageNo", page)
                .add("pageSize", 10).build();
        ServiceManager.getApiService().league(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean<ListBean<OrderBean>>>(view) {
                    @Override
                    public void onSuccess(ResponseBean<ListBean<OrderBean>> result) {
                        // The list is taken from the response's page wrapper and handed to the
                        // view as is.
                        List<OrderBean> orderBeans = result.getData().getList();
                        if (view != null) {
                            view.onUpdateData(orderBeans);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (view != null) {
                            // On failure the view first gets showFailed with an empty message,
                            // then the throwable through onFailed.
                            view.showFailed("");
                            view.onFailed(e);
                        }
                    }
                });
    }

    public interface ManagerView extends PresenterView {
        void onUpdateData(List<OrderBean> orderBeans);
    }
}
