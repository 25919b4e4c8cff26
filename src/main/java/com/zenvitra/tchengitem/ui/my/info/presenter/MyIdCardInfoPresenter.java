package com.zenvitra.tchengitem.ui.my.info.presenter;

import com.zenvitra.baselib.bean.ResponseBean;
import com.zenvitra.baselib.mvp.BasePresenter;
import com.zenvitra.baselib.mvp.PresenterView;
import com.zenvitra.baselib.net.RequestBodyBuilder;
import com.zenvitra.baselib.net.base.BaseObserver;
import com.zenvitra.entity.LoginInfo;
import com.zenvitra.net.ServiceManager;
import com.zenvitra.util.UserManage;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;

/**
 * 身份信息: records the uploaded ID-card photos of the worker (the server then reviews them).
 */
public class MyIdCardInfoPresenter extends BasePresenter<MyIdCardInfoPresenter.IdCardInfoView> {

    /**
     * Sends {realName, idNumber, idCardFront, idCardBack}. The caller has already shown the
     * loading view, so this one hides it on either outcome. On success the cached user is marked
     * as under review (isIdentity 1) and the view is told.
     */
    public void commitIdCard(String realName, String idNumber, String frontUrl, String backUrl) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("realName", realName);
        paramsMap.put("idNumber", idNumber);
        paramsMap.put("idCardFront", frontUrl);
        paramsMap.put("idCardBack", backUrl);
        RequestBody body = RequestBodyBuilder.getBuilder().createBody(paramsMap);
        ServiceManager.getApiService().commitIdCard(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean>() {
                    @Override
                    public void onSuccess(ResponseBean o) {
                        LoginInfo localUser = UserManage.getInstance().getLoginUserInfo();
                        if (localUser != null) {
                            localUser.setIsIdentity(1);
                            UserManage.getInstance().saveLoginUser(localUser);
                        }
                        if (view != null) {
                            view.showSuccess();
                            view.commitSuccess();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (view != null) {
                            view.showSuccess();
                            view.onFailed(e);
                        }
                    }
                });
    }

    public interface IdCardInfoView extends PresenterView {
        void commitSuccess();
    }
}
