/*
 * Requests the notice list of a given type and passes the result to a GrabView, with the request
 * on the IO scheduler and the callbacks on the main thread.
 */
package com.zenvitra.tchengitem.ui.grab.presenter;

import com.zenvitra.baselib.bean.ResponseBean;
import com.zenvitra.baselib.mvp.BasePresenter;
import com.zenvitra.baselib.mvp.PresenterView;
import com.zenvitra.baselib.net.base.BaseObserver;
import com.zenvitra.entity.NoticeBean;
import com.zenvitra.net.ServiceManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class GrabPresenter extends BasePresenter<GrabPresenter.GrabView> {

    //获取公告列表
    public void getNotice(int noticeType){
        // The notice type goes straight in as the API method's argument instead of through a
        // request body.
        ServiceManager.getApiService().getNotice(noticeType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean<NoticeBean>>() {
                    @Override
                    public void onSuccess(ResponseBean<NoticeBean> result) {
                        // Whatever data the response carries, null included, is forwarded to
                        // onGetNotice without checks.
                        NoticeBean noticeBean=result.getData();
                        if (view!=null){
                            view.onGetNotice(noticeBean);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {

                        // Errors reach the view only through onFailed.
                        if (view!=null){
                            view.onFailed(e);
                        }
                    }
                });
    }


    public interface GrabView extends PresenterView {

        void onGetNotice(NoticeBean noticeBean);
    }
}
