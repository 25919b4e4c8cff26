/*
 * At startup, checks whether a stored session is still valid by requesting the user profile. If a
 * profile comes back, the given token is attached, the profile is saved through UserManage, its
 * telephone is written under "username" in the "config" preferences, and the view moves on with
 * onGetUserInfo. A null profile sends the view to login. The request runs on io with results on
 * the main thread, and every callback is skipped when the view is null.
 */
package com.zenvitra.tchengitem.ui.login.presenter;

import com.zenvitra.baselib.bean.ResponseBean;
import com.zenvitra.baselib.mvp.BasePresenter;
import com.zenvitra.baselib.mvp.PresenterView;
import com.zenvitra.baselib.net.base.BaseObserver;
import com.zenvitra.entity.LoginInfo;
import com.zenvitra.net.ServiceManager;
import com.zenvitra.util.SharedPreferencesHelper;
import com.zenvitra.util.UserManage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SplashPresenter extends BasePresenter<SplashPresenter.SplashView> {
    public interface SplashView extends PresenterView {
        void onGetUserInfo();
        void toLogin();
    }
    /**
     * 使用token 获取用户信息
     *
     * @param token 临时保存到用户信息中的token
     */
    public void getUserInfoByToken(String token) {

        ServiceManager.getApiService().getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean<LoginInfo>>() {
                    @Override
                    public void onSuccess(ResponseBean<LoginInfo> infoResponseBean) {
                        LoginInfo data = infoResponseBean.getData();
                        if(view!=null){
                            if (data == null) {
                                // A response without data counts as not logged in and goes to
                                // toLogin rather than onFailed.
                                view.toLogin();
                            } else {
                                data.setToken(token);
                                UserManage.getInstance().saveLoginUser(data);
                                // A new helper on the "config" file is created on each success,
                                // and the telephone is stored under the key "username".
                                SharedPreferencesHelper sph = new SharedPreferencesHelper("config");
                                sph.put("username",data.getTelephone());
                                view.onGetUserInfo();
                            }
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if(view!=null){
                            view.onFailed(e);
                        }
                    }

                });

    }
}
