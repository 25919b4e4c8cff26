/*
 * Shows a QR image for the logged-in user and lets the user share it to WeChat, save it to the
 * gallery with a long press, or open the share record list. initData asks WxUtils to load the
 * image for a page path whose scene parameter is the user id. On success the bitmap is kept in
 * mQRBitmap and shown; on failure the screen closes. The share button and saveBitmap both read
 * mQRBitmap off the main thread, onDestroy recycles it, and mIsSaving keeps two saves from running
 * at once.
 */
package com.zenvitra.tchengitem.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.zenvitra.baselib.mvp.BasePresenter;
import com.zenvitra.entity.LoginInfo;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.MvpActivity;
import com.zenvitra.tchengitem.ui.my.activity.MyShareRecordListActivity;
import com.zenvitra.util.ToastUtil;
import com.zenvitra.util.UMengUtils;
import com.zenvitra.util.UserManage;
import com.zenvitra.util.Util;
import com.zenvitra.util.WxUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class QRCodeActivity extends MvpActivity implements View.OnClickListener {
    LoginInfo loginInfo;
    ImageView mIvWxQR;
    /**
     * Stays null until loading succeeds; sharing and saving both check for null before using it.
     */
    Bitmap mQRBitmap=null;
    private IWXAPI api;
    /**
     * Side length in pixels of the square thumbnail attached to a shared image.
     */
    private final int THUMB_SIZE = 150;
    /**
     * Set to the timeline scene before every send, rather than a chat.
     */
    private int mTargetScene = SendMessageToWX.Req.WXSceneSession;
    /**
     * Set when a save starts and cleared only in the observer's onComplete or onError.
     */
    private boolean mIsSaving = false;

    public static void jumpTo(Context context){
        Intent intent = new Intent(context,QRCodeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        initTitle("推荐二维码",true);
        mLoadingLayout = findViewById(R.id.rl_data);
        api= WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID",false);
        loginInfo= UserManage.getInstance().getLoginUserInfo();
        mTitleRightText.setVisibility(View.VISIBLE);
        mTitleRightText.setText("记录");
        mTitleRightImgBtn.setVisibility(View.VISIBLE);
        mTitleRightImgBtn.setImageResource(R.drawable.icon_btn_share);
        mTitleRightImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is logged even when no bitmap has loaded and nothing is shared.
                UMengUtils.addEvent("myqrcode_share_click");
                if (null != mQRBitmap) {
                    // Scaling and compressing the thumbnail run on a new thread so the click does
                    // not block the UI.
                    new Thread(new Runnable() {
                        public void run() {
                            try{
                                WXImageObject imgObj = new WXImageObject(mQRBitmap);
                                WXMediaMessage msg = new WXMediaMessage();
                                msg.mediaObject = imgObj;
                                // A scaled copy is made so that only the copy is recycled after
                                // sendReq, and the displayed mQRBitmap stays usable.
                                Bitmap bmp = Bitmap.createScaledBitmap(mQRBitmap, THUMB_SIZE, THUMB_SIZE, true);
                                msg.thumbData = Util.bmpToByteArray(bmp, true);
                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                // Produces "img" followed by the current time in milliseconds,
                                // which gives each request a distinct transaction id.
                                req.transaction = buildTransaction("img");
                                req.message = msg;
                                mTargetScene = SendMessageToWX.Req.WXSceneTimeline;
                                req.scene = mTargetScene;
                                api.sendReq(req);
                                bmp.recycle();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }).start();
                }
            }
        });
        mIvWxQR=findViewById(R.id.iv_wxqr);
        mIvWxQR.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                saveBitmap();
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        mTitleRightText.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getQRCodeImage();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_qrcode;
    }

    @Nullable
    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    private void getQRCodeImage(){
        WxUtils wxUtils=new WxUtils();
        // A user id of 42 gives "pages/index/index?scene=42".
        String pageParam="pages/index/index?scene="+UserManage.getInstance().getLoginUserInfo().getId();
        showLoading();
        wxUtils.loadWxQrCode(pageParam, new WxUtils.WxQRCodeCallback() {
            @Override
            public void onGetQRBitmap(Bitmap bitmap) {
                showSuccess();
                // A null bitmap on success leaves the view empty and mQRBitmap null, so share does
                // nothing and save reports failure.
                if (null != bitmap) {
                    mQRBitmap = bitmap;
                    mIvWxQR.setImageBitmap(mQRBitmap);
                }

            }

            @Override
            public void onFail(String msg) {
                showSuccess();
                if(!TextUtils.isEmpty(msg)) {
                    ToastUtil.show( msg);
                }
                // Closes the screen after any load failure, with or without a message.
                finish();
            }
        });
    }
    private static String buildTransaction(final String type) {
        // A null type gives just the millisecond time, with no prefix.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null!=mQRBitmap){
            mQRBitmap.recycle();
            mQRBitmap=null;
        }
    }

    private void saveBitmap(){
        // A second long press during a save only shows a toast and starts no new stream.
        if(mIsSaving){
            ToastUtil.show("图片正在保存！  ");
            return;
        }
        mIsSaving = true;
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                if (null != mQRBitmap) {
                    // This path and file are used only for the scan broadcast; insertImage chooses
                    // its own storage location and uses fileName as the title.
                    String path = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
                    String fileName = "workerqrimg.jpg";
                    File file = new File(path+fileName);
                    MediaStore.Images.Media.insertImage(getContentResolver(),
                            mQRBitmap,  fileName, null);
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(file);
                    intent.setData(uri);
                    sendBroadcast(intent);
                    // 1 signals a stored image and 0 signals that no bitmap was loaded; onNext
                    // shows the matching toast.
                    emitter.onNext(1);
                } else {
                    emitter.onNext(0);
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Integer value) {
                        if(value == 1){
                            ToastUtil.show("图片保存成功！  ");
                        }else if(value == 0){
                            ToastUtil.show("图片保存失败！  ");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show("图片保存失败！  ");
                        // Both terminal callbacks reset the flag so that a later long press can
                        // save again.
                        mIsSaving = false;
                    }

                    @Override
                    public void onComplete() {
                        mIsSaving = false;
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the "记录" title text is handled; it opens the share record list.
        switch (v.getId()){
            case R.id.title_right_text:
                MyShareRecordListActivity.jumpTo(this);
                break;
        }
    }
}
