/*
 * Loads the list of rejected orders for display. The request runs on the io scheduler and is
 * observed on the main thread through a BaseObserver given the view and the loading flag. The data
 * list is handed straight to updateList, null or not, followed by showSuccess. On failure
 * showSuccess runs first and then onFailed.
 */
package com.zenvitra.tchengitem.ui.my.presenter;

import com.zenvitra.baselib.bean.ResponseBean;
import com.zenvitra.baselib.mvp.BasePresenter;
import com.zenvitra.baselib.mvp.PresenterView;
import com.zenvitra.baselib.net.base.BaseObserver;
import com.zenvitra.entity.OrderBean;
import com.zenvitra.net.ServiceManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class RejectOrderPresenter extends BasePresenter<RejectOrderPresenter.RejectOrderView> {
    public void getList(boolean isShowLoading) {
        ServiceManager.getApiService().getRejectOrderList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean<List<OrderBean>>>(view,isShowLoading) {
                    @Override
                    public void onSuccess(ResponseBean<List<OrderBean>> bean) {
                        if (view != null) {
                            view.updateList(bean.getData());
                            view.showSuccess();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (view != null) {
                            view.showSuccess();
                            view.onFailed(e);
                        }
                    }
                });
    }

    /**
     * Implemented by the screen that shows the list. updateList receives the server data
     * unchanged.
     */
    public interface RejectOrderView extends PresenterView {
        void updateList(List<OrderBean> data);
    }
}
