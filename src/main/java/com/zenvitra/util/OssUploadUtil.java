package com.zenvitra.util;

import android.os.Handler;
import android.os.Looper;

import com.zenvitra.entity.UpImageBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads local files to the OSS bucket: each file is PUT to UrlUtil.route(UrlUtil.getosss_url())
 * + key, key = prefix + random UUID + the file's extension. Files go one after another on a
 * background thread; onSuccess gets one UpImageBean{url, key} per path in the order given, and
 * any missing file or failed PUT ends the batch in onFailure. Callbacks run on the main thread.
 */
public class OssUploadUtil {

    public static final String DEFAULT_PREFIX = "hours/img/";

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface OSSUploadCallback {
        void onSuccess(List<UpImageBean> images);

        void onFailure();
    }

    public static void uploadFileNew(List<String> paths, OSSUploadCallback callback) {
        uploadFileNew(paths, DEFAULT_PREFIX, callback);
    }

    public static void uploadFileNew(List<String> paths, String prefix, final OSSUploadCallback callback) {
        final List<String> files = paths == null ? new ArrayList<String>() : new ArrayList<>(paths);
        final String keyPrefix = prefix == null ? DEFAULT_PREFIX : prefix;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final List<UpImageBean> result = new ArrayList<>();
                boolean ok = true;
                for (String path : files) {
                    UpImageBean bean = uploadOne(path, keyPrefix);
                    if (bean == null) {
                        ok = false;
                        break;
                    }
                    result.add(bean);
                }
                final boolean success = ok;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (success) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailure();
                        }
                    }
                });
            }
        });
    }

    /** PUTs one file; null when the file is missing or the server does not answer 2xx. */
    static UpImageBean uploadOne(String path, String prefix) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        String ext = extensionOf(file.getName());
        String key = prefix + UUID.randomUUID().toString().replace("-", "") + ext;
        String url = UrlUtil.route(UrlUtil.getosss_url()) + key;
        Request request = new Request.Builder()
                .url(url)
                .put(RequestBody.create(MediaType.parse(contentType(ext)), file))
                .build();
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return new UpImageBean(url, key);
    }

    private static String extensionOf(String name) {
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1) {
            return ".jpg";
        }
        return name.substring(dot).toLowerCase(Locale.ROOT);
    }

    private static String contentType(String ext) {
        switch (ext) {
            case ".png":
                return "image/png";
            case ".gif":
                return "image/gif";
            case ".webp":
                return "image/webp";
            case ".mp4":
                return "video/mp4";
            case ".jpg":
            case ".jpeg":
                return "image/jpeg";
            default:
                return "application/octet-stream";
        }
    }
}
