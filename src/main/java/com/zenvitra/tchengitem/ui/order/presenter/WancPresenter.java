package com.zenvitra.tchengitem.ui.order.presenter;

import com.zenvitra.baselib.bean.ResponseBean;
import com.zenvitra.baselib.mvp.BasePresenter;
import com.zenvitra.baselib.mvp.PresenterView;
import com.zenvitra.baselib.net.RequestBodyBuilder;
import com.zenvitra.baselib.net.base.BaseObserver;
import com.zenvitra.entity.PostListInfo;
import com.zenvitra.entity.StatusInfo;
import com.zenvitra.net.ServiceManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

/**
 * Finishing the work (WancActivity), in two task updates: first the finish time of the task,
 * then the order's status "5" (completed).
 */
public class WancPresenter extends BasePresenter<WancPresenter.WancView> {

    /** Sends {id, finishTime, order:{orderNum}}; on success calls onCommitSuccess. */
    public void workFinish(String id, String finishTime, String orderNum) {
        PostListInfo info = new PostListInfo();
        info.setId(id);
        info.setFinishTime(finishTime);
        StatusInfo statusInfo = new StatusInfo();
        statusInfo.setOrderNum(orderNum);
        info.setOrder(statusInfo);
        RequestBody body = RequestBodyBuilder.getBuilder().createBody(info);
        ServiceManager.getApiService().updateTask(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean>(view) {
                    @Override
                    public void onSuccess(ResponseBean data) {
                        if (view != null) {
                            view.onCommitSuccess();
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

    /** Sends {order:{orderStatus:"5", orderNum}}; on success calls onTackOrdersSuccess. */
    public void tackOrders(String orderNum) {
        PostListInfo info = new PostListInfo();
        StatusInfo statusInfo = new StatusInfo();
        statusInfo.setOrderStatus("5");
        statusInfo.setOrderNum(orderNum);
        info.setOrder(statusInfo);
        RequestBody body = RequestBodyBuilder.getBuilder().createBody(info);
        ServiceManager.getApiService().updateTask(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean>() {
                    @Override
                    public void onSuccess(ResponseBean data) {
                        if (view != null) {
                            view.showSuccess();
                            view.onTackOrdersSuccess();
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

    public interface WancView extends PresenterView {
        /** The finish time is stored. */
        void onCommitSuccess();

        /** The order is completed. */
        void onTackOrdersSuccess();
    }
}
