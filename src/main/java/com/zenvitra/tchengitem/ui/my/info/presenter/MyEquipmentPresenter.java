package com.zenvitra.tchengitem.ui.my.info.presenter;

import com.zenvitra.baselib.bean.ResponseBean;
import com.zenvitra.baselib.mvp.BasePresenter;
import com.zenvitra.baselib.mvp.PresenterView;
import com.zenvitra.baselib.net.RequestBodyBuilder;
import com.zenvitra.baselib.net.base.BaseObserver;
import com.zenvitra.entity.HelpServiceEntity;
import com.zenvitra.entity.LoginInfo;
import com.zenvitra.net.ServiceManager;
import com.zenvitra.util.UserManage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;

/**
 * 我的配备: refreshes the cached equipment flags and fetches the customer-service phones.
 */
public class MyEquipmentPresenter extends BasePresenter<MyEquipmentPresenter.MyEquipmentView> {

    /**
     * Copies the order configuration flags (isExcellent, isIdentity, isWorkCard, isToolkit,
     * isWorkClothes, workerOrderNum) into the cached user, then tells the view.
     */
    public void getUserOrderConfig() {
        ServiceManager.getApiService().getUserOrderConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean<LoginInfo>>(view) {
                    @Override
                    public void onSuccess(ResponseBean<LoginInfo> result) {
                        if (view != null) {
                            LoginInfo newLoginInfo = result.getData();
                            LoginInfo loginUserInfo = UserManage.getInstance().getLoginUserInfo();
                            if (newLoginInfo != null && loginUserInfo != null) {
                                loginUserInfo.setIsExcellent(newLoginInfo.getIsExcellent());
                                loginUserInfo.setIsIdentity(newLoginInfo.getIsIdentity());
                                loginUserInfo.setIsWorkCard(newLoginInfo.getIsWorkCard());
                                loginUserInfo.setIsToolkit(newLoginInfo.getIsToolkit());
                                loginUserInfo.setIsWorkClothes(newLoginInfo.getIsWorkClothes());
                                loginUserInfo.setWorkerOrderNum(newLoginInfo.getWorkerOrderNum());
                                UserManage.getInstance().saveLoginUser(loginUserInfo);
                            }
                            view.showSuccess();
                            view.onGetUserConfig();
                        }
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        if (view != null) {
                            view.showSuccess();
                            view.onFailed(throwable);
                        }
                    }
                });
    }

    /**
     * 获取客服售后等电话
     */
    public void getHelpServiceData() {
        LoginInfo loginInfo = UserManage.getInstance().getLoginUserInfo();
        if (loginInfo == null) return;

        RequestBody requestBody = RequestBodyBuilder.getBuilder().add("id", loginInfo.getId()).build();

        ServiceManager.getApiService().getHelpService(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean<HelpServiceEntity>>(view) {
                    @Override
                    public void onSuccess(ResponseBean<HelpServiceEntity> result) {
                        if (null != view) {
                            view.showSuccess();
                            view.onGetHelpServiceData(result.getData());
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

    public interface MyEquipmentView extends PresenterView {
        void onGetUserConfig();

        void onGetHelpServiceData(HelpServiceEntity helpServiceData);
    }
}
