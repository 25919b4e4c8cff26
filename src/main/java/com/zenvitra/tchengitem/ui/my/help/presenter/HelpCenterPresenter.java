/*
 * Loads help-center data for its attached view: the help index, the contact-service info and the
 * child questions of a node. Each request runs on the io scheduler, delivers on the main thread,
 * and checks that the view is still set before calling it. Both list requests report through
 * onGetHelpData, so a view receives the same callback for the index and for a node's children. On
 * failure, showSuccess is called before onFailed, which ends the loading state before the error is
 * handed over.
 */
package com.zenvitra.tchengitem.ui.my.help.presenter;

import com.zenvitra.baselib.bean.ResponseBean;
import com.zenvitra.baselib.mvp.BasePresenter;
import com.zenvitra.baselib.mvp.PresenterView;
import com.zenvitra.baselib.net.RequestBodyBuilder;
import com.zenvitra.baselib.net.base.BaseObserver;
import com.zenvitra.entity.HelpServiceEntity;
import com.zenvitra.entity.HelperBaseEntity;
import com.zenvitra.entity.LoginInfo;
import com.zenvitra.net.ServiceManager;
import com.zenvitra.util.UserManage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.RequestBody;

public class HelpCenterPresenter extends BasePresenter<HelpCenterPresenter.HelpCenterView> {

    /**
     * 获取帮助列表
     */
    public void getHelpData() {
        ServiceManager.getApiService()
                .getHelpIndexData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean<List<HelperBaseEntity>>>(view) {
                    @Override
                    public void onSuccess(ResponseBean<List<HelperBaseEntity>> response) {
                        // With null data the list callback is skipped but showSuccess still runs,
                        // so the view leaves its loading state without new rows.
                        if (HelpCenterPresenter.this.view != null) {
                            if (response.getData() != null) {
                                HelpCenterPresenter.this.view.onGetHelpData(response.getData());
                            }
                            HelpCenterPresenter.this.view.showSuccess();
                        }

                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (HelpCenterPresenter.this.view != null) {
                            HelpCenterPresenter.this.view.showSuccess();
                            HelpCenterPresenter.this.view.onFailed(e);
                        }
                    }
                });
    }


    /**
     * 获取帮助客服
     */
    public void getHelpServiceData() {
        // Without a logged-in user the method returns before any request is made, so neither
        // onGetHelpServiceData nor any show method is called.
        LoginInfo loginInfo = UserManage.getInstance().getLoginUserInfo();
        if (loginInfo == null) {
            return;
        }
        RequestBody body = RequestBodyBuilder.getBuilder()
                .add("id", loginInfo.getId())
                .build();
        ServiceManager.getApiService()
                .getHelpService(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean<HelpServiceEntity>>(view) {
                    @Override
                    public void onSuccess(ResponseBean<HelpServiceEntity> response) {
                        if (HelpCenterPresenter.this.view != null) {
                            if (response.getData() != null) {
                                HelpCenterPresenter.this.view.onGetHelpServiceData(response.getData());
                            }

                            HelpCenterPresenter.this.view.showSuccess();
                        }

                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (HelpCenterPresenter.this.view != null) {
                            HelpCenterPresenter.this.view.showSuccess();
                            HelpCenterPresenter.this.view.onFailed(e);
                        }
                    }
                });
    }


    /**
     * 获取问题列表
     */
    public void getHelpChildList(long nodeId) {
        RequestBody body = RequestBodyBuilder.getBuilder()
                .add("nodeId", nodeId)
                .build();
        ServiceManager.getApiService()
                .getHelpList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean<List<HelperBaseEntity>>>(view) {
                    @Override
                    public void onSuccess(ResponseBean<List<HelperBaseEntity>> response) {
                        if (HelpCenterPresenter.this.view != null) {
                            // Unlike getHelpData, a null or empty list switches the view to its
                            // empty state with a message instead of calling onGetHelpData.
                            // showSuccess is not called in that case.
                            if (response.getData() == null || response.getData().isEmpty()) {
                                HelpCenterPresenter.this.view.showEmpty("暂时没有相关内容");
                            } else {
                                // onGetHelpData runs before showSuccess, so the rows are in place
                                // when the loading state ends.
                                HelpCenterPresenter.this.view.onGetHelpData(response.getData());
                                HelpCenterPresenter.this.view.showSuccess();
                            }
                        }

                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (HelpCenterPresenter.this.view != null) {
                            HelpCenterPresenter.this.view.showSuccess();
                            HelpCenterPresenter.this.view.onFailed(e);
                        }
                    }
                });
    }

    /**
     * Callbacks the presenter calls on the main thread. The loading, empty and error methods it
     * also calls are inherited through PresenterView.
     */
    public interface HelpCenterView extends PresenterView {
        /**
         * 获取到帮助中心数据
         */
        void onGetHelpData(List<HelperBaseEntity> helperList);

        /**
         * 获取客服数据
         */
        void onGetHelpServiceData(HelpServiceEntity helpServiceEntity);
    }
}
