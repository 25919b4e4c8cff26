package com.zenvitra.tchengitem.ui.my.info.presenter;

import com.zenvitra.baselib.bean.ResponseBean;
import com.zenvitra.baselib.mvp.BasePresenter;
import com.zenvitra.baselib.mvp.PresenterView;
import com.zenvitra.baselib.net.base.BaseObserver;
import com.zenvitra.entity.LoginInfo;
import com.zenvitra.net.ServiceManager;
import com.zenvitra.util.UserManage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 个人资料: reloads the worker's profile flags from the server into the cached user.
 */
public class MyPersonalInfoPresenter extends BasePresenter<MyPersonalInfoPresenter.MyPersonalInfoView> {

    public void getUserInfoByToken() {
        ServiceManager.getApiService().getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean<LoginInfo>>() {
                    @Override
                    public void onSuccess(ResponseBean<LoginInfo> bean) {
                        LoginInfo info = bean.getData();
                        LoginInfo localUser = UserManage.getInstance().getLoginUserInfo();
                        if (view != null && info != null && localUser != null) {
                            localUser.setApprovalStatus(info.getApprovalStatus());
                            localUser.setIsExcellent(info.getIsExcellent());
                            localUser.setIsIdentity(info.getIsIdentity());
                            localUser.setIsWorkCard(info.getIsWorkCard());
                            localUser.setIsToolkit(info.getIsToolkit());
                            localUser.setIsWorkClothes(info.getIsWorkClothes());
                            localUser.setWorkerOrderNum(info.getWorkerOrderNum());
                            UserManage.getInstance().saveLoginUser(localUser);
                            view.onGetUserInfo();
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

    public interface MyPersonalInfoView extends PresenterView {
        void onGetUserInfo();
    }
}
