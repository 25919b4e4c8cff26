/*
 * Logs a user in with two chained requests. login posts the telephone and an upper-cased MD5 of
 * the salted password. On success it stores the returned LoginInfo through UserManage and calls
 * getUserInfoByToken, which fetches the profile and copies the login token onto it before handing
 * it to the view. Both requests run on the io scheduler and report on the main thread. The
 * showLoading call in login is followed by showSuccess on each failure path and on an empty
 * profile, while a non-empty profile goes to onGetUserInfo.
 */
package com.zenvitra.tchengitem.ui.login.presenter;

import com.zenvitra.baselib.bean.ResponseBean;
import com.zenvitra.baselib.mvp.BasePresenter;
import com.zenvitra.baselib.mvp.PresenterView;
import com.zenvitra.baselib.net.RequestBodyBuilder;
import com.zenvitra.baselib.net.base.BaseObserver;
import com.zenvitra.entity.LoginInfo;
import com.zenvitra.net.ServiceManager;
import com.zenvitra.util.Contant;
import com.zenvitra.util.UserManage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class LoginPresenter extends BasePresenter<LoginPresenter.LoginView> {
    /**
     * Its one callback beyond PresenterView is reached only when the second request returns a
     * non-null profile.
     */
    public interface LoginView extends PresenterView {
        /**
         * 登录成功
         *
         * @param loginInfo 数据
         */
        void onGetUserInfo(LoginInfo loginInfo);
    }

    /**
     * 登录
     *
     * @param username 用户名/电话
     * @param password 密码
     */
    public void login(String username, String password) {
        view.showLoading();
        // Appends Contant.PASS_STRING, hashes with MD5, then upper-cases the result, so the same
        // password always yields the same uppercase string.
        String encryptPwd = Contant.md5(password + Contant.PASS_STRING).toUpperCase();
        RequestBody body = RequestBodyBuilder.getBuilder()
                .add("telephone", username)
                .add("password", encryptPwd)
                .build();

        ServiceManager.getApiService().login(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean<LoginInfo>>() {
                    @Override
                    public void onSuccess(ResponseBean<LoginInfo> data) {
                        LoginInfo loginInfo = data.getData();
                        // The login result is saved before the profile request starts, and the
                        // same object is passed along so its token can be reused.
                        UserManage.getInstance().saveLoginUser(loginInfo);
                        getUserInfoByToken(loginInfo);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // The view may be null here; if it is, the failure is dropped without any
                        // callback.
                        if (LoginPresenter.this.view != null) {
                            view.showSuccess();
                            view.onFailed(e);
                        }
                    }
                });
    }

    /**
     * 使用token 获取用户信息
     * @param loginInfo 用户信息 临时保存一下token
     */
    public void getUserInfoByToken(LoginInfo loginInfo){
        ServiceManager.getApiService().getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean<LoginInfo>>() {
                    @Override
                    public void onSuccess(ResponseBean<LoginInfo> infoResponseBean) {
                        LoginInfo data = infoResponseBean.getData();
                        // A successful response with no data only calls showSuccess, so the view
                        // gets neither onGetUserInfo nor onFailed.
                        if(data==null){
                            view.showSuccess();
                        }else {
                            // The token from the login response is copied onto the profile object,
                            // so the view receives both in one LoginInfo.
                            data.setToken(loginInfo.getToken());
                            view.onGetUserInfo(data);
                        }

                    }

                    @Override
                    public void onFail(Throwable e) {
                        view.showSuccess();
                        view.onFailed(e);
                    }

                });

    }
}
