package com.zenvitra.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvitra.baselib.bean.UpdateInfo;
import com.zenvitra.baselib.data.BaseLibConstant;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import widget.UpdateDialog;

/**
 * Version check: GET UrlUtil.getHost() + "/app/checkUpdate?versionCode=<installed versionCode>"
 * answers the usual envelope {code, msg, data}; data is an UpdateInfo when a newer version exists,
 * else null. A newer version shows widget.UpdateDialog ("立即更新" opens the download URL); a
 * version the user chose to skip (SP "ingoreVersionCode", written by UpdateDialog) counts as no
 * update unless it is forced. Callbacks run on the main thread.
 */
public class UpdateUtil {

    public static final String SP_KEY_IGNORE_VERSION = "ingoreVersionCode";

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    private final Activity activity;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface UpdateCallback {
        /** The installed version is the newest (or the newer one was skipped by the user). */
        void onNoNeedUpdate();

        /** The server could not be asked or did not answer code 200. */
        void checkFailed();
    }

    public UpdateUtil(Activity activity) {
        this.activity = activity;
    }

    /** versionCode of the installed app, 0 when unknown. */
    public int getVersionCode() {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public void checkUpdate(final UpdateCallback callback) {
        if (activity == null) {
            return;
        }
        final int versionCode = getVersionCode();
        Request request = new Request.Builder()
                .url(UrlUtil.getHost() + "/app/checkUpdate?versionCode=" + versionCode)
                .get()
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(callback, null, false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                UpdateInfo info = null;
                boolean ok = false;
                try {
                    ResponseBody body = response.body();
                    if (response.isSuccessful() && body != null) {
                        JsonObject envelope = new JsonParser().parse(body.string()).getAsJsonObject();
                        JsonElement code = envelope.get("code");
                        if (code != null && !code.isJsonNull() && code.getAsInt() == BaseLibConstant.CODE_SUCCESS) {
                            ok = true;
                            JsonElement data = envelope.get("data");
                            if (data != null && data.isJsonObject()) {
                                info = new Gson().fromJson(data, UpdateInfo.class);
                            }
                        }
                    }
                } catch (Exception e) {
                    ok = false;
                } finally {
                    response.close();
                }
                if (info != null && info.getVersion() <= versionCode) {
                    info = null;
                }
                post(callback, info, ok);
            }
        });
    }

    private void post(final UpdateCallback callback, final UpdateInfo info, final boolean ok) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                if (!ok) {
                    if (callback != null) {
                        callback.checkFailed();
                    }
                } else if (info == null || isIgnored(info)) {
                    if (callback != null) {
                        callback.onNoNeedUpdate();
                    }
                } else {
                    showUpdateDialog(info);
                }
            }
        });
    }

    private boolean isIgnored(UpdateInfo info) {
        if (info.isForce()) {
            return false;
        }
        try {
            return new SharedPreferencesHelper().getSPInt(SP_KEY_IGNORE_VERSION, 0) == info.getVersion();
        } catch (ClassCastException e) {
            return false;
        }
    }

    private void showUpdateDialog(final UpdateInfo info) {
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        UpdateDialog dialog = UpdateDialog.newInstance(info);
        dialog.setCancelable(!info.isForce());
        dialog.setOnDialogClickListener(new UpdateDialog.OnDialogClickListener() {
            @Override
            public void onConfirmClick(DialogFragment dialogFragment) {
                openDownload(info);
                if (!info.isForce()) {
                    dialogFragment.dismiss();
                }
            }
        });
        try {
            dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "update_dialog");
        } catch (IllegalStateException e) {
            // the activity has saved its state; the check runs again on the next start
        }
    }

    private void openDownload(UpdateInfo info) {
        if (TextUtils.isEmpty(info.getUrl())) {
            ToastUtil.show(activity, "下载地址无效");
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getUrl()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.show(activity, "无法打开下载地址");
        }
    }
}
