/*
 * Shows a bundled mini-program code image full-screen and saves a copy to the device on a long
 * press. initView shows a progress dialog, loads the drawable through Glide as a Bitmap and
 * dismisses the dialog once the bitmap arrives. The long-press handler decodes the same drawable
 * again and writes it as a JPEG under DCIM/Camera. It also inserts it into the MediaStore and
 * broadcasts a media scan. initData creates the messaging SDK handle and reads the current login
 * info; neither is used by the other methods shown here.
 */
package com.zenvitra.tchengitem.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zenvitra.entity.LoginInfo;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.BaseActivity;
import com.zenvitra.util.ImageLoader;
import com.zenvitra.util.UserManage;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 二维码
 */
public class XiaocxActivity extends BaseActivity {

    ImageButton title_left_img_btn;
    TextView title_text, title_right_text;
    ImageView zoomimage;
    ImageLoader imageLoader;
    LoginInfo loginInfo;
    Thread thread;
    /**
     * Only cleared in onDestroy; the long-press handler declares its own local bitmap of the same
     * name and never touches this field.
     */
    Bitmap bitmap = null;
    boolean stopThread = false;

    private ProgressDialog dialog;


    private IWXAPI api;
    private final int THUMB_SIZE = 150;
    private int mTargetScene = SendMessageToWX.Req.WXSceneSession;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_qrcode;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Appends the current millisecond clock to type, or uses the clock alone when type is null;
     * e.g. "img" at 12345 ms gives "img12345".
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    protected void initView() {

        // The dialog is dismissed only inside the Glide callback below, so it stays up until the
        // bitmap is delivered.
        dialog = new ProgressDialog(this);
        dialog.setMessage("正在加载，请稍后……");
        dialog.show();
        title_left_img_btn = findViewById(R.id.title_left_img_btn);
        title_left_img_btn.setVisibility(View.VISIBLE);
        title_left_img_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_text = findViewById(R.id.title_text);
        title_text.setText("小程序码");
        title_right_text = findViewById(R.id.title_right_text);
        zoomimage = findViewById(R.id.zoomimage);
        // Glide decodes the drawable asynchronously and hands the Bitmap to onResourceReady on the
        // main thread, where the dialog and the ImageView are updated together.
        Glide.with(this).asBitmap().load(R.drawable.xiaocx).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                dialog.dismiss();
                zoomimage.setImageBitmap(resource);
            }
        });

        zoomimage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Log.w("long==", "zhxing");
                // Decodes the resource afresh instead of reading the ImageView, so the saved image
                // is always the full bundled drawable.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.xiaocx);
                // The directory is not created here; if it is missing, opening the stream throws
                // FileNotFoundException (an IOException), which is only printed, and the
                // MediaStore insert, broadcast and toast still run.
                String path = Environment.getExternalStorageDirectory() + File.separator
                        + Environment.DIRECTORY_DCIM
                        + File.separator + "Camera" + File.separator;

                // The name is fixed, so every long press overwrites the previous aa.jpg.
                File file = new File(path + "aa.jpg");
                FileOutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Closes the stream whether or not compress and flush succeeded.
                    try {
                        if (outputStream != null) outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                String name = "aa.jpg";
                // Writes a second, separate copy through the content resolver with title "aa.jpg";
                // it does not depend on the file write above succeeding.
                MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, name, null);
                // Asks the media scanner to index the file written above so gallery apps can list
                // it.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                sendBroadcast(intent);
                Toast.makeText(XiaocxActivity.this, "图片保存成功！  ", Toast.LENGTH_LONG).show();
                // Reports the long press as not consumed.
                return false;
            }
        });

    }


    @Override
    protected void initData() {
        //注册微信的api
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // Taken from the UserManage singleton at the time initData runs; later logins are not
        // reflected here.
        loginInfo = UserManage.getInstance().getLoginUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bitmap = null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The action value is discarded; every event goes on unchanged to the default dispatch.
        ev.getAction();
        return super.dispatchTouchEvent(ev);
    }

}
