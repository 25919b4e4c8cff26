package com.zenvitra.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Image loading through Glide and the image URL rule: a relative OSS key ("hours/img/x.jpg") is
 * served from UrlUtil.route(UrlUtil.getosss_url()) + key; "http..." URLs are used as they are;
 * local paths ("/...", "file:", "content:") load from the device. A comma-separated list of keys
 * stands for its first image.
 */
public class GlideUtils {

    /** Loads the image of path (key, URL or local path) into the view. */
    public static void display(Context context, String path, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            imageView.setImageDrawable(null);
            return;
        }
        String first = firstOf(path);
        if (first.startsWith("/")) {
            Glide.with(context).load(new File(first)).into(imageView);
        } else {
            Glide.with(context).load(getImgUrl(first)).into(imageView);
        }
    }

    /** The loadable URL of an image key or URL (see the class comment). */
    public static String getImgUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String first = firstOf(path);
        if (first.startsWith("http") || first.startsWith("/") || first.startsWith("file:")
                || first.startsWith("content:")) {
            return first;
        }
        return getOssImgUrl(first);
    }

    /** The OSS URL of a key; "http..." URLs are returned as they are. */
    public static String getOssImgUrl(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        String first = firstOf(key);
        if (first.startsWith("http")) {
            return first;
        }
        while (first.startsWith("/")) {
            first = first.substring(1);
        }
        return UrlUtil.route(UrlUtil.getosss_url()) + first;
    }

    private static String firstOf(String paths) {
        String trimmed = paths.trim();
        for (String part : trimmed.split(",")) {
            if (!TextUtils.isEmpty(part.trim())) {
                return part.trim();
            }
        }
        return trimmed;
    }
}
