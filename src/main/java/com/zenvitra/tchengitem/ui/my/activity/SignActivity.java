/*
 * Runs a sign-in screen that shows the current time and address, lets the user take photos into a
 * grid, and on submit uploads the photos and passes the joined result to the presenter's sign
 * call. Location comes straight from MapManager when a fix is already known, or later through an
 * EventBus location event after startLocation. Photo paths collect in the static duomeitiFileList,
 * which the grid adapter also receives and which uploadFile sends; onDestroy replaces it with a
 * new list. A capture goes through getTmpFile, which records tmpPath, and onActivityResult adds
 * that path only if the camera left a file there.
 */
package com.zenvitra.tchengitem.ui.my.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.amap.api.location.AMapLocation;
import com.zenvitra.baselib.base.BaseEventMsg;
import com.zenvitra.data.MapManager;
import com.zenvitra.entity.LoginInfo;
import com.zenvitra.entity.UpImageBean;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.adapter.GridViewAddImgesAdpter;
import com.zenvitra.tchengitem.adapter.MyAdapter;
import com.zenvitra.tchengitem.base.MvpActivity;
import com.zenvitra.tchengitem.ui.my.presenter.SignPresenter;
import com.zenvitra.util.OssUploadUtil;
import com.zenvitra.util.ToastUtil;
import com.zenvitra.util.UserManage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import utils.LogUtils;

public class SignActivity extends MvpActivity<SignPresenter> implements View.OnClickListener, GridViewAddImgesAdpter.MyClickListener, SignPresenter.SignView {
    TextView title_text, qdtime, address;
    GridView addgridview;//多媒体资源
    private GridViewAddImgesAdpter gridViewAddImgesAdpter;//多媒体资源适配器
    ImageButton title_left_img_btn;
    LinearLayout submitll;
    /**
     * Per-image maps keyed "path", filled in step with duomeitiFileList so both lists hold the
     * same paths in the same order.
     */
    private List<Map<String, Object>> datas;
    public static final int REQUEST_PICS_CODE = 201;//图片
    public static final int RESULT_BACK = 10;//返回
    /**
     * Static, so it outlives a single screen until onDestroy swaps in a fresh list; the adapter is
     * given whichever list instance is current when initView runs.
     */
    public static List<String> duomeitiFileList = new ArrayList<>();//RESULT上传的文件
    private File tmpFile;//照相
    private String tmpPath;

    /**
     * Number of photos added, used by setGridView to size the grid; it goes up on each added image
     * and down in clickListener.
     */
    private int imageCount = 0;
    /**
     * Timestamp part of the last temporary photo name, set by getTmpFile.
     */
    private String currenttime = "tmp";

    /**
     * Value 1, used as a case in onActivityResult; the permission request below also passes the
     * literal 1 as its request code.
     */
    public static final int REQUEST_EXTERNAL_STORAGE = 1;

    /**
     * Counts the granted results of the latest permission callback.
     */
    int grantedPermissionCount = 0;
    String time;
    double currentLat;
    double currentLon;
    String addressstring = null;
    LoginInfo loginInfo;
    List<String> pics;
    int orderStatus;


    public static void jumpTo(Context context) {
        Intent intent = new Intent(context, SignActivity.class);
        // On Android, starting an activity from a non-Activity context requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_qian_dao;
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        loginInfo = UserManage.getInstance().getLoginUserInfo();
        title_text = (TextView) findViewById(R.id.title_text);
        title_left_img_btn = (ImageButton) findViewById(R.id.title_left_img_btn);
        title_text.setText("签到");

        title_left_img_btn.setVisibility(View.VISIBLE);
        title_left_img_btn.setOnClickListener(this);

        submitll = (LinearLayout) findViewById(R.id.submitll);
        submitll.setOnClickListener(this);

        datas = new ArrayList<Map<String, Object>>();//多媒体
        addgridview = (GridView) findViewById(R.id.addgridview);
        // First sizing uses itemTotalCount 2 while no photo has been added yet; later calls pass
        // imageCount.
        setGridView(2, addgridview);
        gridViewAddImgesAdpter = new GridViewAddImgesAdpter(this, datas, duomeitiFileList, this);
        addgridview.setAdapter(gridViewAddImgesAdpter);

        qdtime = (TextView) findViewById(R.id.qdtime);
        address = (TextView) findViewById(R.id.address);

        //添加多媒体资源
        addgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the first cell starts a capture; taps on other positions do nothing here.
                if (position == 0) {
                    try {
                        List<String> permissionList = new ArrayList<String>();
                        //判断多个权限是否同时获取？

                        if (ContextCompat.checkSelfPermission(SignActivity.this,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                        }
                        if (ContextCompat.checkSelfPermission(SignActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                        //摄像机权限
                        if (ContextCompat.checkSelfPermission(SignActivity.this,
                                Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED) {
                            permissionList.add(Manifest.permission.CAMERA);
                        }

                        // If any permission is missing, the camera is launched later from
                        // onRequestPermissionsResult; otherwise it opens at once.
                        if (!permissionList.isEmpty()) {//存储权限没有打开
                            ActivityCompat.requestPermissions(SignActivity.this,
                                    permissionList.toArray(new String[permissionList.size()]), 1);

                        } else {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                            File file = getTmpFile();
                            // The authority is the package name plus ".fileProvider", which has to
                            // match the FileProvider declared for this app.
                            Uri imageUri = FileProvider.getUriForFile(SignActivity.this, SignActivity.this.getPackageName() + ".fileProvider", file);

                            if (file != null) {
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                            }

                            // The result arrives in onActivityResult under REQUEST_PICS_CODE.
                            startActivityForResult(intent, REQUEST_PICS_CODE);

                        }
                    } catch (Exception e) {
                        // Any exception from the permission checks or the camera launch ends up
                        // here and is shown as a toast with the exception text.
                        ToastUtil.show(e.toString());
                    }
                }
            }
        });
    }
    @Override
    protected void initData() {
        // If a fix is already known, the address and coordinates are copied now; otherwise
        // startLocation is called, and onGetLocation fills them in when the event arrives.
        if (MapManager.getInstance().isGetLocation()) {
            addressstring = MapManager.getInstance().getCurrentAddress();
            address.setText(addressstring);

            //获取定位的信息
            currentLat = MapManager.getInstance().getCurLatLng().latitude;
            currentLon = MapManager.getInstance().getCurLatLng().longitude;
        } else {
            address.setText("正在获取位置信息...");
            MapManager.getInstance().startLocation(this);
        }


        // The sign time is taken once when the screen loads, and it is shown in qdtime.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        time = sdf.format(new Date());
        qdtime.setText(time);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_img_btn:
                finish();
                break;
            case R.id.submitll://提交完成
                // Submit needs both a location fix and at least one photo; if either is missing, a
                // toast is shown and nothing is uploaded.
                if (MapManager.getInstance().isGetLocation()) {
                    if (duomeitiFileList.size() > 0) {
                        uploadFile();
                    } else {
                        Toast.makeText(this, "必须上传签到照片", Toast.LENGTH_LONG).show();
                    }
                } else {
                    ToastUtil.show("正在获取位置信息...");
                }
                break;
        }
    }

    @Override//删除图片的方法
    public void clickListener(View v) {
        // This method changes only the count and the grid layout before asking the adapter to
        // redraw.
        imageCount--;
        setGridView(imageCount, addgridview);
        gridViewAddImgesAdpter.notifyDataSetChanged();
    }

    // 根据图片数量（项数）来设置GridView的宽和列的数量，这样的话不论有多少项都能正常显示
    private void setGridView(int itemTotalCount, GridView gridView) {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density; // 屏幕密度（像素比例：0.75/1.0/1.5/2.0）
        // Worked example for a 1080-pixel-wide screen: 3 images give 1080 * 5 / 5 = 1080 pixels of
        // grid width, and each column is 1080 * 0.2 = 216 pixels, so five columns fit. Integer
        // division drops any remainder.
        int allWidth = screenWidth * (2 + itemTotalCount) / 5;
        int columnWidth = (int) (screenWidth * 0.1 * 2);// 每个gridview的宽度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                allWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(params); // 重点
        gridView.setColumnWidth(columnWidth); // 重点
        gridView.setStretchMode(GridView.NO_STRETCH);
        // With 20 columns and no stretching, the cells sit in one row, and allWidth decides how
        // many of them are visible.
        gridView.setNumColumns(20); // 重点，列数，总宽度/每个宽度=列数
    }

    @Override
    protected SignPresenter initPresenter() {
        return new SignPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Gives the next screen an empty photo list; otherwise the static list would keep this
        // screen's paths.
        duomeitiFileList = new ArrayList<>();
    }

    /**
     * 获取存储图片的文件
     */
    public File getTmpFile() {
        File file = getSDCardDir(this, "MyDownLoad");

        //用来作为临时照相的照片存储名称

        if (file != null) {
            // Current milliseconds give each capture a fresh file name in the chosen folder.
            currenttime = Long.toString(System.currentTimeMillis());
            tmpFile = new File(file, currenttime + ".jpg");
            if (tmpFile != null) {
                tmpPath = tmpFile.getAbsolutePath();
                return tmpFile;

            }
        }

        return null;
    }

    /**
     * 获取SD path
     */
    public static File getSDCardDir(Context context, String filepath) {
        String path;
        MyAdapter.FileUtils fileUtils = new MyAdapter.FileUtils();
        // Without mounted external storage, the photo goes to the app's internal files directory
        // and filepath is not used.
        if (!fileUtils.isSDCardMounted()) {
            return context.getFilesDir();
        } else {
            path = fileUtils.getSDPATH();
            // Creates the named folder under the SD path the first time it is needed.
            if (!fileUtils.isDirectory(path + filepath)) {
                fileUtils.createSDDir(filepath);
            }


            return new File(path + filepath);
        }
    }

    @Override
    protected void onActivityResult(int requestcode, int resultcode, @Nullable Intent data) {
        super.onActivityResult(requestcode, resultcode, data);
        switch (requestcode) {
            // Reads a string-array extra "RESULT_PICS_ARRAY"; these paths are added to both lists
            // and to the count, but the grid is not resized in this branch.
            case REQUEST_EXTERNAL_STORAGE://选择图片
                if (data != null) {
                    //选择图片路径，并添加路径
                    pics = data.getStringArrayListExtra("RESULT_PICS_ARRAY");
                    for (int i = 0; i < pics.size(); i++) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("path", pics.get(i));
                        duomeitiFileList.add(pics.get(i));
                        datas.add(map);
                        imageCount++;
                    }
                }
                break;
            case REQUEST_PICS_CODE://照相

                File file = getSDCardDir(this, "MyDownLoad");

                if (file != null) {
                    tmpFile = new File(file, currenttime + ".jpg");
                }
                // The path is added only when a file exists at tmpPath, so a capture that wrote
                // nothing leaves the lists unchanged.
                if (tmpPath != null && new File(tmpPath).exists()) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("path", tmpPath);
                    duomeitiFileList.add(tmpPath);
                    datas.add(map);
                    imageCount++;
                    // Resizes for the new count, then the adapter redraws from the shared lists.
                    setGridView(imageCount, addgridview);
                    gridViewAddImgesAdpter.notifyDataSetChanged();

                }
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        if (requestCode == 1) {
            // Each denied permission gets its own toast naming it, and each grant increments
            // grantedPermissionCount; the camera opens once every requested permission is granted.
            if (grantResults.length > 0) {
                grantedPermissionCount = 0;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        Toast.makeText(this, permissions[i] + "权限被拒绝," + "设置后重试",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        grantedPermissionCount += 1;
                    }
                }
                if (grantedPermissionCount == grantResults.length) {

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);

                    File file = getTmpFile();
                    Uri imageUri = FileProvider.getUriForFile(SignActivity.this, this.getPackageName() + ".fileProvider", file);

                    if (file != null) {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    }

                    startActivityForResult(intent, REQUEST_PICS_CODE);//拍照问题
                }

            }

        }
    }


    private void uploadFile() {//上传多媒体文件
        showLoading();
        // Uploads every path in duomeitiFileList; the presenter's sign call is made only from
        // onSuccess.
        OssUploadUtil.uploadFileNew(duomeitiFileList, new OssUploadUtil.OSSUploadCallback() {
            @Override
            public void onSuccess(List<UpImageBean> list) {
                String imageUrl = "";
                for (int i = 0; i < list.size(); i++) {
                    UpImageBean bean = list.get(i);
                    // For each bean, the URL is used when it starts with http in any letter case;
                    // otherwise its key is used. Items are comma-joined with no trailing comma.
                    // Example: with two beans, the first having a URL that starts with "http" and
                    // the second an empty URL and key "k2", the result is that URL followed by
                    // ",k2".
                    if (!TextUtils.isEmpty(bean.getUrl()) && bean.getUrl().toLowerCase().startsWith("http")) {
                        imageUrl += bean.getUrl() + (i < list.size() - 1 ? "," : "");
                    } else {
                        imageUrl += list.get(i).getKey() + (i < list.size() - 1 ? "," : "");
                    }
                }
                LogUtils.d("imageUrl", imageUrl);
                mPresenter.sign(imageUrl);
            }

            @Override
            public void onFailure() {
                // On failure no sign request is made; the user is told to try again.
                showSuccess();
                showToast("照片上传失败，请重试");
            }
        });


    }


    /**
     * Runs on the main thread so the address TextView can be updated directly; only
     * "eventmsg_get_location" events are handled, and a null location is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetLocation(BaseEventMsg eventMsg) {
        switch (eventMsg.getType()) {
            case "eventmsg_get_location":// 获取地址
                AMapLocation aMapLocation = (AMapLocation) eventMsg.getData();
                if (aMapLocation != null) {
                    addressstring = aMapLocation.getAddress();
                    address.setText(addressstring);

                    currentLat = aMapLocation.getLatitude();
                    currentLon = aMapLocation.getLongitude();
                }
                break;
        }
    }

    @Override
    public void signSuccess() {
        ToastUtil.show("签到成功");
        // Closes the screen after a successful sign; onDestroy then resets the shared photo list.
        finish();
    }
}
