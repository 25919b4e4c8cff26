package com.zenvitra.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * WeChat helpers: the mini-program code image of a page (served as image/png by the backend at
 * UrlUtil.QRcode()?page=...) and the WeChat login (OAuth) request.
 */
public class WxUtils {

    /** WeChat open-platform app id, as in the rest of the app. */
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface WxQRCodeCallback {
        /** On the main thread; the decoded code image. */
        void onGetQRBitmap(Bitmap bitmap);

        /** On the main thread; a message to show the user. */
        void onFail(String msg);
    }

    /**
     * Fetches the mini-program code of page (path plus query, e.g. "pages/index/index?scene=1")
     * on OkHttp's background thread and answers on the main thread.
     */
    public void loadWxQrCode(String page, final WxQRCodeCallback callback) {
        String url;
        try {
            url = UrlUtil.QRcode() + "?page=" + URLEncoder.encode(page == null ? "" : page, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            fail(callback, "获取二维码失败");
            return;
        }
        Request request = new Request.Builder().url(url).get().build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, "网络异常，获取二维码失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                Bitmap bitmap = null;
                try {
                    ResponseBody body = response.body();
                    if (response.isSuccessful() && body != null) {
                        byte[] bytes = body.bytes();
                        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    }
                } catch (IOException e) {
                    bitmap = null;
                } finally {
                    response.close();
                }
                if (bitmap == null) {
                    fail(callback, "获取二维码失败");
                    return;
                }
                final Bitmap result = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onGetQRBitmap(result);
                        }
                    }
                });
            }
        });
    }

    private void fail(final WxQRCodeCallback callback, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFail(msg);
                }
            }
        });
    }

    /**
     * Asks WeChat for a login code (scope snsapi_userinfo); the answer arrives in
     * wxapi.WXEntryActivity. Returns false when the request could not be handed to WeChat (for
     * example WeChat is not installed), after telling the user.
     */
    public static boolean authLogin(Activity activity) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WX_APP_ID, false);
        api.registerApp(WX_APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_bindwx";
        boolean sent = api.sendReq(req);
        if (!sent) {
            ToastUtil.show(activity, "您还没有安装微信，请先安装微信客户端");
        }
        return sent;
    }
}
