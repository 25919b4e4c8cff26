/*
 * Loads two lists for an invite screen through the shared API service: the workers the user
 * invited and the share-record list. Each request runs on the RxJava io scheduler and delivers on
 * the Android main thread. There, a BaseObserver built with the view and a loading flag receives
 * the result. Callbacks check that view is still non-null before forwarding data. Both the success
 * and failure paths call showSuccess, so the view gets the same end-of-request signal whichever
 * way the call ends.
 */
package com.zenvitra.tchengitem.ui.my.presenter;

import com.zenvitra.baselib.bean.ResponseBean;
import com.zenvitra.baselib.mvp.BasePresenter;
import com.zenvitra.baselib.mvp.PresenterView;
import com.zenvitra.baselib.net.base.BaseObserver;
import com.zenvitra.entity.InviteEntity;
import com.zenvitra.net.ServiceManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class InvitePresenter extends BasePresenter<InvitePresenter.InviteRecordView> {
    /**
     * isShowLoading is passed into BaseObserver together with view, so any loading display tied to
     * it is handled there rather than in this method.
     */
    public void getInviteWorkerList(boolean isShowLoading) {
        ServiceManager.getApiService().getInviteWorkerList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean<InviteEntity>>(view,isShowLoading) {
                    @Override
                    public void onSuccess(ResponseBean<InviteEntity> bean) {
                        if (view != null) {
                            // The whole InviteEntity is forwarded without unpacking its inner
                            // list. If getData returns null, that null reaches the view as is.
                            view.onGetWorkerList(bean.getData());
                            view.showSuccess();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (view != null) {
                            // On failure showSuccess runs before onFailed, the reverse of the
                            // order LeavePresenter uses.
                            view.showSuccess();
                            view.onFailed(e);
                        }
                    }
                });
    }

    public void getList(boolean isShowLoading) {
        ServiceManager.getApiService().getShareRecordList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean<List<String>>>(view,isShowLoading) {
                    @Override
                    public void onSuccess(ResponseBean<List<String>> bean) {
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
     * The hosting screen implements this contract. updateList receives the share records and
     * onGetWorkerList the invited-worker payload.
     */
    public interface InviteRecordView extends PresenterView {
        void updateList(List<String> list);

        void onGetWorkerList(InviteEntity bean);
    }
}
