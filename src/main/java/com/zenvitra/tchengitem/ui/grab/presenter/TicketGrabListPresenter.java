/*
 * Fetches help-service contact data for the logged-in user and passes it to a GrabBaseView.
 * Request and callbacks follow the same pattern as GrabListPresenter.getHelpServiceData, with the
 * call on the IO scheduler and results on the main thread.
 */
package com.zenvitra.tchengitem.ui.grab.presenter;

import com.zenvitra.baselib.bean.ResponseBean;
import com.zenvitra.baselib.mvp.BasePresenter;
import com.zenvitra.baselib.net.RequestBodyBuilder;
import com.zenvitra.baselib.net.base.BaseObserver;
import com.zenvitra.entity.HelpServiceEntity;
import com.zenvitra.entity.LoginInfo;
import com.zenvitra.net.ServiceManager;
import com.zenvitra.util.UserManage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class TicketGrabListPresenter extends BasePresenter<GrabBaseView> {
    /**
     * Login record captured once at construction; getHelpServiceData reads its own fresh copy
     * instead of this one.
     */
    LoginInfo loginInfo;

    public TicketGrabListPresenter() {
        loginInfo = UserManage.getInstance().getLoginUserInfo();
    }
    /**
     * 获取客服售后等电话
     */
    public void getHelpServiceData() {

        // With no logged-in user the method returns before any request, so the view receives no
        // callback at all.
        LoginInfo loginInfo = UserManage.getInstance().getLoginUserInfo();
        if (loginInfo == null) return;

        // The user's id is the only field in the request body.
        RequestBody requestBody = RequestBodyBuilder.getBuilder().add("id", loginInfo.getId()).build();

        ServiceManager.getApiService().getHelpService(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean<HelpServiceEntity>>(view) {
                    @Override
                    public void onSuccess(ResponseBean<HelpServiceEntity> result) {
                        if (null != view) {
                            // Null data skips the data callback, but showSuccess still runs on
                            // both the success and failure paths.
                            if (result.getData() != null) {
                                view.onGetHelpServiceData(result.getData());
                            }
                            view.showSuccess();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (null != view) {
                            view.showSuccess();
                            view.onFailed(e);
                        }
                    }
                });
    }
}
