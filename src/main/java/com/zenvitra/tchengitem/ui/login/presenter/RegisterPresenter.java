package com.zenvitra.tchengitem.ui.login.presenter;

import com.zenvitra.baselib.bean.ResponseBean;
import com.zenvitra.baselib.mvp.BasePresenter;
import com.zenvitra.baselib.mvp.PresenterView;
import com.zenvitra.baselib.net.RequestBodyBuilder;
import com.zenvitra.baselib.net.base.BaseObserver;
import com.zenvitra.entity.LoginInfo;
import com.zenvitra.net.ServiceManager;
import com.zenvitra.util.Contant;
import com.zenvitra.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Register (one page): sends the SMS code for a new number, then registers with the same body
 * as RegisterMorePresenter (fields the page does not ask are left out).
 */
public class RegisterPresenter extends BasePresenter<RegisterPresenter.RegisterView> {
    public interface RegisterView extends PresenterView {
        void onSendCodeSuccess();

        void onSendCodeFailed(int code);

        void onLoginSuccess();

        /**
         * 注册成功
         */
        void onRegisterSuccess();
    }

    /**
     * 获取注册验证码
     *
     * @param telephone 电话
     */
    public void sendCode(String telephone) {
        RequestBody body = RequestBodyBuilder.getBuilder()
                .add("telephone", telephone)
                .build();
        ServiceManager.getApiService().sendRegisterCode(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean>() {
                    @Override
                    public void onSuccess(ResponseBean o) {
                        if (view != null)
                            view.onSendCodeSuccess();
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (view != null) {
                            view.showToast(e.getMessage());
                            view.onSendCodeFailed(0);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void register(LoginInfo loginInfo) {
        view.showLoading();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("name", loginInfo.getName());
        paramsMap.put("telephone", loginInfo.getTelephone());
        paramsMap.put("password", Contant.md5(loginInfo.getPassword() + Contant.PASS_STRING));
        paramsMap.put("code", loginInfo.getCode());
        paramsMap.put("cityCode", loginInfo.getCityCode());
        paramsMap.put("sex", loginInfo.getSex());
        paramsMap.put("birthYear", loginInfo.getBirthYear());
        paramsMap.put("height", loginInfo.getHeight());
        paramsMap.put("weight", loginInfo.getWeight());
        paramsMap.put("idNumber", loginInfo.getIdNumber());
        paramsMap.put("latitude", loginInfo.getLatitude());
        paramsMap.put("longitude", loginInfo.getLongitude());
        paramsMap.put("nativePlace", loginInfo.getNativePlace());
        paramsMap.put("address", loginInfo.getAddress());
        RequestBody body = RequestBodyBuilder.getBuilder().createBody(paramsMap);
        ServiceManager.getApiService().register(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean>(view) {
                    @Override
                    public void onSuccess(ResponseBean o) {
                        ToastUtil.show(o.getMsg());
                        if (view != null) {
                            view.showSuccess();
                            view.onRegisterSuccess();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (view != null) {
                            view.showSuccess();
                            view.onFailed(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
