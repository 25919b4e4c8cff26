package com.zenvitra.tchengitem.ui.my.info.presenter;

import com.zenvitra.baselib.bean.ResponseBean;
import com.zenvitra.baselib.mvp.BasePresenter;
import com.zenvitra.baselib.mvp.PresenterView;
import com.zenvitra.baselib.net.RequestBodyBuilder;
import com.zenvitra.baselib.net.base.BaseObserver;
import com.zenvitra.entity.LoginInfo;
import com.zenvitra.net.ServiceManager;
import com.zenvitra.util.UrlUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 完善信息: sends the worker's profile (the server puts it under review, approvalStatus 2), plus
 * the optional Baidu real-name check (token, then id-number/name match) over plain OkHttp.
 */
public class PerfectInfoPresenter extends BasePresenter<PerfectInfoPresenter.PerfectInfoView> {

    private static final String BAIDU_TOKEN_URL = "https://aip.baidubce.com/oauth/2.0/token";
    private static final String BAIDU_IDMATCH_URL = "https://aip.baidubce.com/rest/2.0/face/v3/person/idmatch";
    private static final String BAIDU_API_KEY = "YOUR_BAIDU_API_KEY";
    private static final String BAIDU_SECRET_KEY = "YOUR_BAIDU_SECRET_KEY";

    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build();

    public interface PerfectInfoView extends PresenterView {
        /**
         * 资料提交成功
         */
        void onRegisterSuccess();

        /**
         * Baidu access token, or "" when it could not be had.
         */
        void onGetBaiduToken(String token);

        /**
         * 实名认证通过
         */
        void onAuthSuccess();
    }

    /**
     * 提交完善信息
     */
    public void perfect(LoginInfo loginInfo) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("realName", loginInfo.getRealName());
        paramsMap.put("idNumber", loginInfo.getIdNumber());
        paramsMap.put("height", loginInfo.getHeight());
        paramsMap.put("weight", loginInfo.getWeight());
        paramsMap.put("birthYear", loginInfo.getBirthYear());
        paramsMap.put("cityCode", loginInfo.getCityCode());
        paramsMap.put("sex", loginInfo.getSex());
        paramsMap.put("latitude", loginInfo.getLatitude());
        paramsMap.put("longitude", loginInfo.getLongitude());
        paramsMap.put("nativePlace", loginInfo.getNativePlace());
        paramsMap.put("address", loginInfo.getAddress());
        RequestBody body = RequestBodyBuilder.getBuilder().createBody(paramsMap);
        ServiceManager.getApiService().perfectInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean>(view) {
                    @Override
                    public void onSuccess(ResponseBean o) {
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
                });
    }

    /**
     * Fetches a Baidu access token; the view gets it (or "" on any failure) on the main thread.
     */
    public void getBaiduToken() {
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                String url = UrlUtil.route(BAIDU_TOKEN_URL) + "?grant_type=client_credentials&client_id="
                        + BAIDU_API_KEY + "&client_secret=" + BAIDU_SECRET_KEY;
                Request request = new Request.Builder().url(url).get().build();
                try (Response response = mClient.newCall(request).execute()) {
                    String json = response.body() == null ? "" : response.body().string();
                    return new JSONObject(json).optString("access_token", "");
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(String token) {
                        if (view != null) {
                            view.onGetBaiduToken(token);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (view != null) {
                            view.onGetBaiduToken("");
                        }
                    }
                });
    }

    /**
     * Asks Baidu whether the id number matches the name; error_code 0 means it does.
     */
    public void auth(final String name, final String idNumber, final String token) {
        if (view != null) {
            view.showLoading();
        }
        Observable.fromCallable(new Callable<JSONObject>() {
            @Override
            public JSONObject call() throws Exception {
                JSONObject params = new JSONObject();
                params.put("id_card_number", idNumber);
                params.put("name", name);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
                Request request = new Request.Builder()
                        .url(UrlUtil.route(BAIDU_IDMATCH_URL) + "?access_token=" + token)
                        .post(body)
                        .build();
                try (Response response = mClient.newCall(request).execute()) {
                    String json = response.body() == null ? "" : response.body().string();
                    return new JSONObject(json);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        if (view == null) return;
                        view.showSuccess();
                        if (result.optInt("error_code", -1) == 0) {
                            view.onAuthSuccess();
                        } else {
                            view.showToast("实名认证失败：" + result.optString("error_msg"));
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (view != null) {
                            view.showSuccess();
                            view.showToast("实名认证失败，请稍后重试");
                        }
                    }
                });
    }
}
