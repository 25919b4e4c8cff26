/*
 * Drives the forgot-password screen with two separate server calls: sendCode posts a phone number
 * to request a verification code, and updatePwd posts the phone, the code and a salted MD5 of the
 * new password. Each builds an okhttp RequestBody, runs the request on the io scheduler and
 * delivers the result on the Android main thread. Results reach the screen only through the
 * ForgetPwdView callbacks. The expected order is sendCode first, so the user has a code for
 * updatePwd, but the presenter does not enforce it.
 */
package com.zenvitra.tchengitem.ui.login.presenter;

import com.zenvitra.baselib.bean.ResponseBean;
import com.zenvitra.baselib.mvp.BasePresenter;
import com.zenvitra.baselib.mvp.PresenterView;
import com.zenvitra.baselib.net.RequestBodyBuilder;
import com.zenvitra.baselib.net.base.BaseObserver;
import com.zenvitra.net.ServiceManager;
import com.zenvitra.util.Contant;
import com.zenvitra.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class ForgetPwdPresenter extends BasePresenter<ForgetPwdPresenter.ForgetPwdView> {
    public interface ForgetPwdView extends PresenterView {
        /**
         * Takes a count, but the only caller, sendCode's failure path, always passes 0.
         */
        void onSendCodeFailed(int count);

        void onSendCodeSuccess();

        void onUpdatePwdSuccess();
    }

    /**
     * 获取验证码
     *
     * @param telephone 电话
     */
    public void sendCode(String telephone) {
        // The body carries a single field, keyed "telephone".
        RequestBody body = RequestBodyBuilder.getBuilder()
                .add("telephone", telephone)
                .build();
        ServiceManager.getApiService().updateSendCode(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean>() {
                    @Override
                    public void onSuccess(ResponseBean o) {
                        view.onSendCodeSuccess();
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // On failure the error message is shown first, then the view is told with
                        // a count of 0.
                        view.showToast(e.getMessage());
                        view.onSendCodeFailed(0);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 更新密码
     *
     * @param telephone 电话
     * @param pwd 密码
     * @param code 验证码
     */
    public void updatePwd(String telephone, String pwd, String code) {
        // This showLoading is matched by a showSuccess call on both the success and the failure
        // path below.
        view.showLoading();
        Map<String,String> paramsMap=new HashMap<>();
        paramsMap.put("telephone",telephone);
        // The password is salted by appending Contant.PASS_STRING and then hashed, so the plain
        // password is never put into the body.
        paramsMap.put("password", Contant.md5(pwd + Contant.PASS_STRING));
        paramsMap.put("code",code);
        RequestBody body = RequestBodyBuilder.getBuilder().createBody(paramsMap);
        ServiceManager.getApiService().updatePwd(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean>(view) {
                    @Override
                    public void onSuccess(ResponseBean o) {
                       // The success toast shows the message text returned by the server, not a
                       // fixed string.
                       ToastUtil.show(o.getMsg());
                       view.showSuccess();
                       view.onUpdatePwdSuccess();
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // showSuccess runs on failure too, pairing with the earlier showLoading,
                        // before onFailed passes the error to the view.
                        view.showSuccess();
                        view.onFailed(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
