/*
 * Submits a full registration. register copies the fields of a LoginInfo into a String map,
 * replaces the password with its salted MD5, builds a request body and posts it on the io
 * scheduler. The result arrives on the main thread. On success the server message is toasted and
 * onRegisterSuccess is called; on failure the error goes to onFailed. Both paths call showSuccess
 * after the showLoading at the start.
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
import com.zenvitra.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class RegisterMorePresenter extends BasePresenter<RegisterMorePresenter.RegisterMoreView> {
    public interface RegisterMoreView extends PresenterView {
        /**
         * 注册成功
         */
        void onRegisterSuccess();
    }
    /**
     * Every getter used below must return String to fit the Map<String,String>, so sex, birth
     * year, height, weight and coordinates are all sent as text.
     */
    public void register(LoginInfo loginInfo) {
        view.showLoading();
        Map<String,String> paramsMap=new HashMap<>();
        paramsMap.put("name",loginInfo.getName());
        paramsMap.put("telephone",loginInfo.getTelephone());
        // The password is the only field changed before sending: Contant.PASS_STRING is appended
        // and the result is MD5-hashed.
        paramsMap.put("password", Contant.md5(loginInfo.getPassword() + Contant.PASS_STRING));
        paramsMap.put("code",loginInfo.getCode());
        paramsMap.put("cityCode",loginInfo.getCityCode());
        paramsMap.put("sex",loginInfo.getSex());
        paramsMap.put("birthYear",loginInfo.getBirthYear());
        paramsMap.put("height",loginInfo.getHeight());
        paramsMap.put("weight",loginInfo.getWeight());
        paramsMap.put("idNumber",loginInfo.getIdNumber());
        paramsMap.put("latitude",loginInfo.getLatitude());
        paramsMap.put("longitude",loginInfo.getLongitude());
        paramsMap.put("nativePlace",loginInfo.getNativePlace());
        paramsMap.put("address",loginInfo.getAddress());
        // createBody turns the whole map into one request body, so a new field needs just another
        // put above.
        RequestBody body = RequestBodyBuilder.getBuilder().createBody(paramsMap);
        ServiceManager.getApiService().register(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean>(view) {
                    @Override
                    public void onSuccess(ResponseBean o) {
                       // The toast shows the server's message from the success response before the
                       // view is updated.
                       ToastUtil.show(o.getMsg());
                       view.showSuccess();
                       view.onRegisterSuccess();
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // showSuccess runs on failure too, matching the showLoading at the top,
                        // and then the error is passed on through onFailed.
                        view.showSuccess();
                        view.onFailed(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
