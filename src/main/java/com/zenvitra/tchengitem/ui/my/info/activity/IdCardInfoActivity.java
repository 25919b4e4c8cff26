/*
 * Collects photos of both sides of an identity card, stamps each with a text watermark, uploads
 * the pair and asks the presenter to record them for the logged-in user. Tapping a card image
 * offers an IDCardCamera capture or a Matisse gallery pick, and both results come back through
 * onActivityResult into saveWaterBitmap. That method writes the watermarked copy off the main
 * thread and stores its path in picList: slot 0 for the portrait side, slot 1 for the emblem side.
 * The commit button checks both slots before uploadIdCard sends them through OssUploadUtil, and
 * commitSuccess then returns RESULT_OK to the caller.
 */
package com.zenvitra.tchengitem.ui.my.info.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.zenvitra.entity.LoginInfo;
import com.zenvitra.entity.UpImageBean;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.BaseFragment;
import com.zenvitra.tchengitem.base.MvpNewActivity;
import com.zenvitra.tchengitem.databinding.ActivityMyIdcardBinding;
import com.zenvitra.tchengitem.ui.my.info.presenter.MyIdCardInfoPresenter;
import com.zenvitra.tchengitem.widget.BottomDialog;
import com.zenvitra.tchengitem.widget.CustomDialog;
import com.zenvitra.util.BitMapUtils;
import com.zenvitra.util.OssUploadUtil;
import com.zenvitra.util.StringUtils;
import com.zenvitra.util.ToastUtil;
import com.zenvitra.util.UMengUtils;
import com.zenvitra.util.UserManage;
import com.zenvitra.util.ViewUtils;
import com.wildma.idcardcamera.camera.IDCardCamera;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import utils.SystemUtils;

public class IdCardInfoActivity extends MvpNewActivity<MyIdCardInfoPresenter, ActivityMyIdcardBinding> implements View.OnClickListener, MyIdCardInfoPresenter.IdCardInfoView {

    /**
     * These are the request codes for the two gallery picks. The same values are passed to
     * showBottomDialog as the side being chosen and come back as requestCode in onActivityResult.
     */
    public static final int REQUEST_CODE_CHOOSE_HEADER = 101;
    public static final int REQUEST_CODE_CHOOSE_EMBLEM = 201;
    /**
     * Always holds two entries: index 0 is the portrait side and index 1 is the emblem side. An
     * empty string marks a side not yet chosen, and each slot is overwritten with the newest
     * watermarked file path.
     */
    private List<String> picList = new ArrayList<>();
    /**
     * Computed once in initView and used only to derive mPicHeight; the image views themselves
     * keep MATCH_PARENT width.
     */
    private int mPicWidth;
    private int mPicHeight;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_idcard;
    }

    public static void jumpToForResult(Activity context, int requestCode) {
        Intent intent = new Intent(context, IdCardInfoActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    public static void jumpToForResult(BaseFragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), IdCardInfoActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected MyIdCardInfoPresenter initPresenter() {
        return new MyIdCardInfoPresenter();
    }

    @Override
    protected void initView() {
        initTitle("身份信息", true);
        // Screen width minus 84 dp of horizontal space. For example, on a 1080 px screen where
        // dip2px returns 252 px, this gives 828 px.
        mPicWidth = SystemUtils.getDisplayWH(this)[0] - ViewUtils.dip2px(this, 84.0f);
        // The height keeps a 1.6 width-to-height ratio, so 828 px wide gives 517.5, which the int
        // cast truncates to 517 px.
        mPicHeight = (int) (mPicWidth / 1.6f);

        ViewGroup.LayoutParams layoutParams = mBinding.ivIdcardHeader.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = mPicHeight;
        mBinding.ivIdcardHeader.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams1 = mBinding.ivIdcardEmblem.getLayoutParams();
        layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams1.height = mPicHeight;
        mBinding.ivIdcardEmblem.setLayoutParams(layoutParams1);

        mBinding.ivIdcardHeader.setOnClickListener(this);
        mBinding.ivIdcardEmblem.setOnClickListener(this);
        mBinding.btnCommit.setOnClickListener(this);
        // The title back button is given the exit confirmation, so leaving from the title bar
        // behaves like the back key in onKeyUp.
        mTitleLeftImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });
    }

    @Override
    protected void initData() {
        UMengUtils.addEvent("my_to_personalinfo");
        // Fills both slots with empty strings so that picList.set(position, ...) in
        // saveWaterBitmap and the get(0)/get(1) checks on commit never go out of range.
        picList.add("");
        picList.add("");
        LoginInfo loginUserInfo = UserManage.getInstance().getLoginUserInfo();
        mBinding.tvName.setText(loginUserInfo.getRealName());
        mBinding.tvIdcardNum.setText(loginUserInfo.getIdNumber());
        mBinding.tvName.setEnabled(false);
        mBinding.tvIdcardNum.setEnabled(false);
        // IDs shorter than 8 characters are shown as they are. Longer ones go through
        // StringUtils.idMask with 6 and 2, so an 18-character number is masked while a 7-character
        // one is not.
        if (loginUserInfo.getIdNumber().length() < 8) {
            mBinding.tvIdcardNum.setText(loginUserInfo.getIdNumber());
        } else {
            mBinding.tvIdcardNum.setText(StringUtils.idMask(loginUserInfo.getIdNumber(), 6, 2));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_idcard_header:
                //身份证人像面
                showBottomDialog(REQUEST_CODE_CHOOSE_HEADER);
                break;
            case R.id.iv_idcard_emblem:
                //身份证国徽面
                showBottomDialog(REQUEST_CODE_CHOOSE_EMBLEM);
                break;
            case R.id.btn_commit:
                //提交
                UMengUtils.addEvent("upload_idcard");
                // The portrait side is checked first, so if both are missing only the portrait
                // prompt appears. The upload starts only when both slots hold a path.
                if (TextUtils.isEmpty(picList.get(0))) {
                    ToastUtil.showLong("请上传身份证人像面");
                } else if (TextUtils.isEmpty(picList.get(1))) {
                    ToastUtil.showLong("请上传身份证国徽面");
                } else {
                    uploadIdCard();
                }
                break;
        }
    }

    /**
     * oss上传图片
     */
    private void uploadIdCard() {
        showLoading();
        // Uploads both watermarked files under the hours/idImg/ prefix. onSuccess reads result
        // index 0 as the portrait side and index 1 as the emblem side, which relies on the results
        // keeping picList's order.
        OssUploadUtil.uploadFileNew(picList, "hours/idImg/", new OssUploadUtil.OSSUploadCallback() {
            @Override
            public void onSuccess(List<UpImageBean> imgUrl) {
                LoginInfo loginUserInfo = UserManage.getInstance().getLoginUserInfo();
                // Each image address is a fixed base address plus the returned key. Both are sent
                // along with the cached real name and ID number, not with anything typed on this
                // screen.
                mPresenter.commitIdCard(loginUserInfo.getRealName(), loginUserInfo.getIdNumber(), "https://oss-bucket.example/" + imgUrl.get(0).getKey(), "https://oss-bucket.example/" + imgUrl.get(1).getKey());
            }

            @Override
            public void onFailure() {
                //上传失败
                showSuccess();
                showToast("照片上传失败，请重试");
            }
        });
    }

    /**
     * type is one of the two REQUEST_CODE_CHOOSE constants. It decides both the gallery request
     * code and which IDCardCamera mode is opened.
     */
    private void showBottomDialog(final int type) {
        final BottomDialog bottomDialog = new BottomDialog.Builder()
                .setLayoutResId(R.layout.dialog_pic)
                .setOnBindViewListener(new BottomDialog.OnBindViewListener() {
                    @Override
                    public void bindView(final BottomDialog dialog, View v) {
                        TextView tv_camera = (TextView) v.findViewById(R.id.tv_camera);
                        TextView tv_photo = (TextView) v.findViewById(R.id.tv_photo);
                        TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
                        tv_cancel.setOnClickListener(view -> dialog.dismiss());
                        tv_photo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                jumpToSelPic(type);
                                dialog.dismiss();
                            }
                        });
                        tv_camera.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The portrait side opens the camera with 1 and the emblem side
                                // with 2; onActivityResult maps those request codes back to slots
                                // 0 and 1.
                                if (type == REQUEST_CODE_CHOOSE_HEADER) {
                                    IDCardCamera.create(IdCardInfoActivity.this).openCamera(IDCardCamera.TYPE_IDCARD_FRONT);
                                } else if (type == REQUEST_CODE_CHOOSE_EMBLEM) {
                                    IDCardCamera.create(IdCardInfoActivity.this).openCamera(IDCardCamera.TYPE_IDCARD_BACK);
                                }
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .build();
        bottomDialog.show(getSupportFragmentManager(), "dialog_pic");
    }

    private void jumpToSelPic(int type) {
        // Opens the gallery for one still image, excluding GIFs, in portrait orientation. The
        // result returns under request code type, and the two listeners only log.
        Matisse.from(this)
                .choose(MimeType.ofNoGifImage(), true)
                .theme(R.style.Matisse_Zhihu)
                .countable(false)
                .capture(false)
                .captureStrategy(
                        new CaptureStrategy(true, "com.zenvitra.tchengitem.fileProvider", "test"))
                .maxSelectable(1)
                .spanCount(3)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .setOnSelectedListener((uriList, pathList) -> {
                    Log.e("onSelected", "onSelected: pathList=" + pathList);
                })
                .showSingleMediaType(true)
                .originalEnable(true)
                .maxOriginalSize(10)
                .autoHideToolbarOnSingleTap(true)
                .setOnCheckedListener(isChecked -> {
                    Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                })
                .forResult(type);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK results are gallery picks, told apart by their request code. Only the first
        // path is used, which matches maxSelectable(1).
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE_HEADER: {
                    List<String> pathList = Matisse.obtainPathResult(data);
                    if (pathList != null && !pathList.isEmpty())
                        saveWaterBitmap(pathList.get(0), 0);
                }
                break;
                case REQUEST_CODE_CHOOSE_EMBLEM: {
                    List<String> pathList = Matisse.obtainPathResult(data);
                    if (pathList != null && !pathList.isEmpty())
                        saveWaterBitmap(pathList.get(0), 1);
                }
                break;
            }
        } else if (resultCode == IDCardCamera.RESULT_CODE) {
            // A result code of 0x11 is handled as an IDCardCamera capture. Here requestCode is the
            // value passed to openCamera, not a REQUEST_CODE_CHOOSE constant, and an empty path is
            // ignored.
            String imagePath = IDCardCamera.getImagePath(data);
            if (!TextUtils.isEmpty(imagePath)) {
                if (requestCode == IDCardCamera.TYPE_IDCARD_FRONT) {
                    saveWaterBitmap(imagePath, 0);
                } else if (requestCode == IDCardCamera.TYPE_IDCARD_BACK) {
                    saveWaterBitmap(imagePath, 1);
                }
            }
        }
    }

    @Override
    public void commitSuccess() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * The cancel button dismisses the dialog and leaves the screen without uploading. The OK
     * button only dismisses the dialog, so the user stays and can keep uploading.
     */
    private void showExitDialog() {
        CustomDialog exitDialog = new CustomDialog.Builder()
                .setLayoutResId(R.layout.dialog_common)
                .setOnBindViewListener(new CustomDialog.OnBindViewListener() {
                    @Override
                    public void bindView(CustomDialog customDialog, View view) {
                        TextView btn_cancel = (TextView) view.findViewById(R.id.btn_cancle);
                        TextView btn_ok = (TextView) view.findViewById(R.id.btn_ok);
                        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
                        btn_cancel.setText("下次再上传");
                        btn_ok.setText("去上传");
                        tv_content.setText("您还未上传身份证照片，上传后才可以认证优质阿姨。");
                    }
                })
                .addClickView(R.id.btn_cancle, R.id.btn_ok)
                .setOnClickListener(new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CustomDialog customDialog, ViewGroup dialogView, View clickView) {
                        switch (clickView.getId()) {
                            case R.id.btn_cancle://下次上传
                                customDialog.dismiss();
                                finish();
                                break;
                            case R.id.btn_ok://去上传
                                customDialog.dismiss();
                                break;
                        }
                    }
                })
                .setShowClose(false)
                .build();
        exitDialog.show(getSupportFragmentManager(), "dialog_idcard");
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is consumed on key-up and shows the exit dialog; returning true keeps it
        // from reaching the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //显示提示框
            showExitDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Decoding, drawing and saving run on an IO thread, and the result is delivered on the main
     * thread. There, slot position of picList is updated and the matching view is loaded; position
     * 0 is the portrait side and any other value is the emblem side.
     */
    private void saveWaterBitmap(String imgPath, int position) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                Bitmap bitmap = ImageUtils.getBitmap(imgPath);
                // Draws the fixed verification text onto the centre of the image in white at alpha
                // 0x80, about half transparent.
                Bitmap newBitmap = BitMapUtils.drawTextToCenter(IdCardInfoActivity.this, bitmap, "仅用于同城小时工身份验证", Color.parseColor("#80ffffff"));
                // The file is named by the current time in milliseconds, so repeated picks
                // normally write separate files instead of replacing each other.
                File file = BitMapUtils.saveBitmap(System.currentTimeMillis() + ".jpeg", newBitmap, IdCardInfoActivity.this);
                // Both bitmaps are recycled once the file is written, since only the saved path is
                // kept. An exception anywhere in this block goes to onError instead of onNext.
                bitmap.recycle();
                newBitmap.recycle();
                emitter.onNext(file.getAbsolutePath());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String path) {
                        picList.set(position, path);
                        // Loads the saved watermarked file rather than the picked original, so the
                        // preview shows the watermark.
                        Glide.with(IdCardInfoActivity.this).load(picList.get(position)).into(position == 0 ? mBinding.ivIdcardHeader : mBinding.ivIdcardEmblem);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed decode or save leaves the slot unchanged, so the previous path,
                        // or the empty marker, stays for the commit check.
                        ToastUtil.showLong("添加图片失败，请重新添加");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
