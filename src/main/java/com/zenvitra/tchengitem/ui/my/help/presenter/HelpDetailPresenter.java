/*
 * Fetches one help answer by node id for a HelpDetailView, running the request on the io scheduler
 * and delivering on the main thread. A response with data calls onGetHelpDetail and then
 * showSuccess. A response without data calls only showSuccess, and a failure calls showSuccess and
 * then onFailed. Every callback is skipped once the presenter's view field is null.
 */
package com.zenvitra.tchengitem.ui.my.help.presenter;

import com.zenvitra.baselib.bean.ResponseBean;
import com.zenvitra.baselib.mvp.BasePresenter;
import com.zenvitra.baselib.mvp.PresenterView;
import com.zenvitra.baselib.net.RequestBodyBuilder;
import com.zenvitra.baselib.net.base.BaseObserver;
import com.zenvitra.entity.HelpDetailEntity;
import com.zenvitra.net.ServiceManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class HelpDetailPresenter extends BasePresenter<HelpDetailPresenter.HelpDetailView> {


    /**
     * 获取帮助详情
     */
    public void getHelpDetail(long nodeId) {
        // The node id is posted as the nodeId field, the same key HelpCenterPresenter uses for
        // child lists.
        RequestBody body = RequestBodyBuilder.getBuilder()
                .add("nodeId", nodeId)
                .build();
        ServiceManager.getApiService()
                .getHelpDetail(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean<HelpDetailEntity>>(view) {

                    @Override
                    public void onSuccess(ResponseBean<HelpDetailEntity> response) {
                        if (HelpDetailPresenter.this.view != null) {
                            if (response.getData() != null) {
                                HelpDetailPresenter.this.view.onGetHelpDetail(response.getData());
                            }
                            HelpDetailPresenter.this.view.showSuccess();

                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (HelpDetailPresenter.this.view != null) {
                            HelpDetailPresenter.this.view.showSuccess();
                            HelpDetailPresenter.this.view.onFailed(e);
                        }
                    }
                });
    }


    /**
     * Only the detail callback is declared here; showSuccess and onFailed are inherited through
     * PresenterView.
     */
    public interface HelpDetailView extends PresenterView {
        /**
         * 获取到帮助详情
         */
        void onGetHelpDetail(HelpDetailEntity detailEntity);


    }
}
