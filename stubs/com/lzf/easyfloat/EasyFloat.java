// A small working replacement of EasyFloat (com.lzf.easyfloat): app-wide float windows kept by tag;
// showAppFloat puts one of the app's own views on screen, dismissAppFloat takes it off.
package com.lzf.easyfloat;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

public final class EasyFloat {

    private static final Map<String, View> FLOATS = new HashMap<>();

    private EasyFloat() {
    }

    /**
     * Shows view as an app-wide float window under tag (replacing an earlier one of that tag).
     * Needs the draw-over-other-apps permission; returns false without it.
     */
    public static boolean showAppFloat(Context context, String tag, View view) {
        Context app = context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(app)) {
            return false;
        }
        dismissAppFloat(app, tag);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(view, params);
        FLOATS.put(tag, view);
        return true;
    }

    /** Takes the float window shown under tag off the screen; nothing when there is none. */
    public static void dismissAppFloat(Context context, String tag) {
        View view = FLOATS.remove(tag);
        if (view == null) {
            return;
        }
        if (view.isAttachedToWindow()) {
            WindowManager windowManager = (WindowManager) context.getApplicationContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeViewImmediate(view);
        }
    }
}
