package com.zenvitra.net;

import android.text.TextUtils;

import com.zenvitra.baselib.net.convert.CustomGsonConverterFactory;
import com.zenvitra.entity.LoginInfo;
import com.zenvitra.util.UrlUtil;
import com.zenvitra.util.UserManage;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 网络请求入口: Retrofit + RxJava2 的 ApiService 单例。
 * 每个请求: 已登录时加 header "token"; 地址经 UrlUtil.route 改写(设置了 zenvitra.host 时指向该服务器)。
 */
public final class ServiceManager {

    private static final int TIMEOUT_SECONDS = 10;

    private static volatile ApiService sApiService;

    private ServiceManager() {
    }

    public static ApiService getApiService() {
        if (sApiService == null) {
            synchronized (ServiceManager.class) {
                if (sApiService == null) {
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .addInterceptor(new CommonInterceptor())
                            .build();
                    sApiService = new Retrofit.Builder()
                            .baseUrl(UrlUtil.getHost() + "/")
                            .client(client)
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .addConverterFactory(CustomGsonConverterFactory.create())
                            .build()
                            .create(ApiService.class);
                }
            }
        }
        return sApiService;
    }

    /**
     * 加 token header, 并按当前设置改写请求地址
     */
    private static class CommonInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            LoginInfo loginInfo = UserManage.getInstance().getLoginUserInfo();
            if (loginInfo != null && !TextUtils.isEmpty(loginInfo.getToken())) {
                builder.header("token", loginInfo.getToken());
            }
            HttpUrl url = HttpUrl.parse(UrlUtil.route(request.url().toString()));
            if (url != null) {
                builder.url(url);
            }
            return chain.proceed(builder.build());
        }
    }
}
