/*
 * Loads a user's unfreeze tickets page by page, plus a separate explanation record, and forwards
 * both to a MyUnfreezeTicketView. Each request runs on the io scheduler and delivers on the
 * Android main thread, so view callbacks may touch the UI directly. Every callback checks the view
 * for null before using it. A list failure still calls onGetList with a null list, so the view
 * hears back about the page it asked for.
 */
package com.zenvitra.tchengitem.ui.my.unfreezeticket.presenter;

import com.zenvitra.baselib.bean.ListBean;
import com.zenvitra.baselib.bean.ResponseBean;
import com.zenvitra.baselib.mvp.BasePresenter;
import com.zenvitra.baselib.mvp.PresenterView;
import com.zenvitra.baselib.net.RequestBodyBuilder;
import com.zenvitra.baselib.net.base.BaseObserver;
import com.zenvitra.entity.UnfreezeTicketBean;
import com.zenvitra.entity.UnfreezeTicketVolumeBean;
import com.zenvitra.net.ServiceManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

/**
 * 我的券
 */
public class MyUnfreezeTicketPresenter extends BasePresenter<MyUnfreezeTicketPresenter.MyUnfreezeTicketView> {

    /**
     * Sends page as pageNo, a fixed pageSize of 10, and syType as given. The same page value is
     * passed back to onGetList so the view knows which page a result belongs to.
     */
    public void requestList(int page, int syType) {
        RequestBody body = RequestBodyBuilder.getBuilder()
                .add("pageNo", page)
                .add("pageSize", 10)
                .add("syType", syType)
                .build();
        ServiceManager.getApiService()
                .getUnfreezeTicketList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean<ListBean<UnfreezeTicketBean>>>(view) {
                    @Override
                    public void onSuccess(ResponseBean<ListBean<UnfreezeTicketBean>> res) {
                        // A response without data is dropped silently, and onGetList is not called
                        // for it.
                        if (view != null && res != null && res.getData() != null) {
                            view.onGetList(res.getData(), page);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (view != null) {
                            view.onFailed(e);
                            // Comes after onFailed and passes a null list for the failed page, so
                            // implementations of onGetList must accept null.
                            view.onGetList(null, page);
                        }
                    }
                });
    }

    /**
     * 获取说明
     */
    public void requestVolume() {
        ServiceManager.getApiService()
                .getUnfreezeTicketVolume()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean<UnfreezeTicketVolumeBean>>(view) {

                    @Override
                    public void onSuccess(ResponseBean<UnfreezeTicketVolumeBean> res) {
                        // Unlike requestList, only res is checked here, so onGetVolume can receive
                        // null data.
                        if (view != null && res != null) {
                            view.onGetVolume(res.getData());
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (view != null) {
                            view.onFailed(e);
                        }
                    }
                });
    }

    /**
     * Callbacks arrive on the main thread, and onGetList receives a null list on failure.
     */
    public interface MyUnfreezeTicketView extends PresenterView {
        void onGetList(ListBean<UnfreezeTicketBean> list, int page);

        void onGetVolume(UnfreezeTicketVolumeBean volume);
    }
}
