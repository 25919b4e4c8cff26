package com.zenvitra.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Bitmap helpers: a centred watermark text and saving to the app's files. */
public class BitMapUtils {

    /**
     * A copy of bitmap with text drawn in its centre in the given colour; the text size follows
     * the picture width (a fifteenth of it, shrunk to fit one line).
     */
    public static Bitmap drawTextToCenter(Context context, Bitmap bitmap, String text, int color) {
        Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = bitmap.copy(config, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        float size = Math.max(12f, result.getWidth() / 15f);
        paint.setTextSize(size);
        while (size > 8f && paint.measureText(text) > result.getWidth() * 0.9f) {
            size -= 2f;
            paint.setTextSize(size);
        }
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        float x = (result.getWidth() - paint.measureText(text)) / 2f;
        float y = (result.getHeight() + bounds.height()) / 2f;
        canvas.drawText(text, x, y, paint);
        return result;
    }

    /**
     * Saves the bitmap as JPEG under the app's external pictures directory (or its files
     * directory) with the given name; null when it cannot be written.
     */
    public static File saveBitmap(String name, Bitmap bitmap, Context context) {
        File dir = context.getExternalFilesDir("Pictures");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "Pictures");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, name);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            Bitmap.CompressFormat format = name.toLowerCase().endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            bitmap.compress(format, 90, out);
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
