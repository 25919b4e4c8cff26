/*
 * Shows a single image full screen. The URL comes from intent extra "zoomurl" and is loaded by
 * Glide into the image view while a progress dialog is shown. The dialog is dismissed whether the
 * load succeeds or fails. initData relies on the dialog and image view that initView creates, and
 * any touch-down anywhere on the screen closes the activity.
 */
package com.zenvitra.tchengitem.ui.common;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.BaseActivity;
import com.zenvitra.util.ImageLoader;

import java.io.ByteArrayOutputStream;

public class ShowBigActivity extends BaseActivity {


    ImageView zoomimage;
    String zoomurl = "";
    ImageLoader imageLoader;
    Bitmap bitmap = null;
    boolean stopThread = false;
    private ProgressDialog dialog;
    Thread thread;

    @Override
    protected void initView() {
        // The dialog is shown before the load starts, so it covers the whole time until one of
        // Glide's callbacks dismisses it.
        dialog = new ProgressDialog(this);
        dialog.setMessage("正在加载，请稍后……");
        dialog.show();
        zoomimage = findViewById(R.id.iv_wxqr);
        // Cleared here and filled from the intent in initData; if the extra is absent, it stays
        // null.
        zoomurl = null;

    }

    @Override
    protected void initData() {
        Intent intent= getIntent();
        if(intent!=null){
            zoomurl=intent.getStringExtra("zoomurl");
        }
        Glide.with(this).load(zoomurl).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                dialog.dismiss();
                // Returning false leaves Glide's normal failure handling for the target in place.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                dialog.dismiss();
                if (resource != null) {
                    zoomimage.setImageDrawable(resource);
                }
                // Returning false lets Glide still deliver the drawable to the target as it
                // normally would, in addition to the explicit set above.
                return false;
            }
        }).into(zoomimage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        zoomurl = "";
        bitmap = null;
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            while (!stopThread) {
                try {
                    Thread.sleep(2 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                bitmap = null;
                bitmap = imageLoader.getBitmapFromUrl(zoomurl);
                if (bitmap != null) {
                    ByteArrayOutputStream baos;
                    baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            dialog.dismiss();
                            DisplayMetrics dm = new DisplayMetrics();
                            getWindowManager().getDefaultDisplay().getMetrics(dm);
                            int width = dm.widthPixels;
                            if (bitmap.getWidth() <= width) {
                                zoomimage.setImageBitmap(bitmap);
                            } else {
                                Bitmap bdp = Bitmap.createScaledBitmap(bitmap, width, (width * bitmap.getHeight()) / bitmap.getWidth(), true);
                                zoomimage.setImageBitmap(bdp);
                            }
                        }
                    }
                });

            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // The first touch-down finishes the activity. The event is still passed to super, so
            // views receive it as usual.
            case MotionEvent.ACTION_DOWN:
                finish();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_show_big;
    }
}
