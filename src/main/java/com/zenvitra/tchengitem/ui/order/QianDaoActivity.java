/*
 * Sign-in screen for an order: the user must photograph the site, the photos are uploaded, and the
 * returned photo reference is posted together with the address, coordinates and time. Tapping the
 * first grid cell checks storage and camera permissions and asks for any that are missing.
 * Otherwise it launches the camera to write into a timestamped file, which onActivityResult then
 * appends to the grid. Submit uploads duomeitiFileList through the presenter; onUploadSuccess
 * builds the sign-in record and calls qianDao. onQianDaoSuccess then updates the call server,
 * deletes the calendar event, sets RESULT_BACK and finishes.
 */
package com.zenvitra.tchengitem.ui.order;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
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

import com.zenvitra.entity.OrderBean;
import com.zenvitra.entity.PostListInfo;
import com.zenvitra.entity.StatusInfo;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.adapter.GridViewAddImgesAdpter;
import com.zenvitra.tchengitem.adapter.MyAdapter;
import com.zenvitra.tchengitem.base.MvpActivity;
import com.zenvitra.tchengitem.ui.order.presenter.QianDaoPresenter;
import com.zenvitra.util.CalendarReminderUtils;
import com.zenvitra.util.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QianDaoActivity extends MvpActivity<QianDaoPresenter> implements GridViewAddImgesAdpter.MyClickListener, View.OnClickListener, QianDaoPresenter.QianDaoView {
    GridView addgridview;
    private List<Map<String, Object>> datas;
    private GridViewAddImgesAdpter gridViewAddImgesAdpter;
    LinearLayout submitll;
    ImageButton title_left_img_btn;
    TextView title_text;
    public static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Recounted from zero on each permission result; the camera opens only when it equals the
     * number of results.
     */
    int grantedCount= 0;
    List<String> pics;  //已选择的图片
    /**
     * Number of photos added, used to size the grid width; it rises with each captured or returned
     * photo and falls with each adapter click.
     */
    private int imageCount = 0;
    /**
     * The same list instance is handed to the adapter in initView. Being static, it survives
     * across instances until onDestroy replaces it.
     */
    public static List<String> duomeitiFileList = new ArrayList<>();
    /**
     * Result code set before finishing after a successful sign-in.
     */
    public static final int RESULT_BACK=10;
    /**
     * Request code for the camera intent, matched in onActivityResult.
     */
    public static final int REQUEST_PICS_CODE=201;

    @Override
    protected void initView() {
        title_text = findViewById(R.id.title_text);
        title_left_img_btn = findViewById(R.id.title_left_img_btn);
        title_text.setText("签到");
        title_left_img_btn.setVisibility(View.VISIBLE);
        title_left_img_btn.setOnClickListener(this);

        submitll = findViewById(R.id.submitll);
        submitll.setOnClickListener(this);

        //添加图片
        datas = new ArrayList<>();
        addgridview = findViewById(R.id.addgridview);
        // Sized with a count of 2 rather than imageCount, so the first width is (2 + 2) fifths of
        // the screen.
        setGridView(2, addgridview);
        gridViewAddImgesAdpter = new GridViewAddImgesAdpter(this, datas, duomeitiFileList, this);
        addgridview.setAdapter(gridViewAddImgesAdpter);
        qdtime = findViewById(R.id.qdtime);
        address = findViewById(R.id.address);
        addgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the first cell opens the camera; taps on other cells do nothing here.
                if (position == 0) {

                    try {
                        List<String> permissionList = new ArrayList<>();
                        if (ContextCompat.checkSelfPermission(QianDaoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                        }
                        if (ContextCompat.checkSelfPermission(QianDaoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }

                        if (ContextCompat.checkSelfPermission(QianDaoActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            permissionList.add(Manifest.permission.CAMERA);
                        }

                        // If anything is missing, the camera is opened later from
                        // onRequestPermissionsResult, once every requested permission has been
                        // granted.
                        if (!permissionList.isEmpty()) {
                            ActivityCompat.requestPermissions(QianDaoActivity.this,
                                    permissionList.toArray(new String[permissionList.size()]), REQUEST_EXTERNAL_STORAGE);  //请求权限方法
                        } else {//全部授予
                            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                            // getTmpFile also records tmpPath and currenttime, which
                            // onActivityResult later uses to find the captured image.
                            File file = getTmpFile();

                            // The authority is the package name plus .fileProvider, so it has to
                            // match the FileProvider declared for this app, or getUriForFile
                            // throws.
                            Uri photoURI = FileProvider.getUriForFile(QianDaoActivity.this, getPackageName() + ".fileProvider", file);
                            if (file != null) {
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                            }
                            startActivityForResult(intent, REQUEST_PICS_CODE);

                        }
                    } catch (Exception e) {
                        // Any exception thrown while checking permissions or starting the camera
                        // is logged and shown to the user as a toast with its text.
                        e.printStackTrace();
                        ToastUtil.show(e.toString());
                    }
                }
            }
        });

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Address, coordinates, order id, order number and OrderBean all come from extras; missing
        // coordinates default to 0.
        if (intent != null) {
            addressstring = intent.getStringExtra("address");
            address.setText(addressstring);
            currentLat = intent.getDoubleExtra("latitude", 0);
            currentLon = intent.getDoubleExtra("longitude", 0);
            id = intent.getStringExtra("id");
            orderNum = intent.getStringExtra("orderNum");
             orderBean = (OrderBean) intent.getSerializableExtra("data");
        } else {
            finish();
        }
        // The time is taken once, when the screen opens, formatted as year-month-day
        // hour:minute:second. This same string is later sent as the sign-in time, not the time of
        // submitting.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        time = formatter.format(curDate);
        qdtime.setText(time);
        // The OrderBean is passed as received, which is null when the data extra was absent.
        mPresenter.queryCallLogByTelnum(getApplicationContext(),orderBean);
    }

    String orderNum;
    private OrderBean orderBean;

    @Override
    protected QianDaoPresenter initPresenter() {
        return new QianDaoPresenter();
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_img_btn:
                finish();
                break;
            case R.id.submitll:

                // Submitting requires at least one photo; the flow continues in onUploadSuccess,
                // the view callback that builds the sign-in record.
                if (duomeitiFileList.size()>0){
                    mPresenter.uploadFile(duomeitiFileList);
                }else {
                    Toast.makeText(QianDaoActivity.this,"必须上传签到照片",Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Narrows the grid by one cell width by decrementing imageCount. datas and duomeitiFileList
     * are not changed in this method.
     */
    @Override
    public void clickListener(View view) {
        imageCount--;
        setGridView(imageCount, addgridview);
        gridViewAddImgesAdpter.notifyDataSetChanged();
    }

    /**
     * Makes the grid a single horizontal row: 20 columns, each a fifth of the screen wide (2 x
     * 10%), with no stretching. The grid width is set to (imageCount + 2) fifths of the screen, so
     * on a 1000px screen with one photo it is 600px wide holding 200px columns, room for three
     * cells.
     */
    private void setGridView(int imageCount, GridView addgridview) {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        addgridview.setLayoutParams(new LinearLayout.LayoutParams((imageCount + 2) * screenWidth / 5,
                LinearLayout.LayoutParams.MATCH_PARENT));
        double itemWidth = screenWidth * 0.1;
        addgridview.setColumnWidth((int) (2 * itemWidth));
        addgridview.setStretchMode(GridView.NO_STRETCH);
        addgridview.setNumColumns(20);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Replaces the static list with a new empty one so the next sign-in screen starts without
        // photos.
        duomeitiFileList = new ArrayList<>();
    }


    /**
     * Builds a millisecond-timestamp .jpg path in the MyDownLoad directory, stores the timestamp
     * in currenttime and the path in tmpPath, and returns the File. It returns null only when no
     * directory is obtained. The file itself is not created here; the camera writes into it.
     */
    public File getTmpFile() {
        File file = QianDaoActivity.getSDCardDir(this, "MyDownLoad");
        if (file != null) {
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
     * Starts as tmp and is replaced by the capture timestamp in getTmpFile.
     */
    private String currenttime = "tmp";
    private File tmpFile;
    private String tmpPath;

    /**
     * Falls back to the app's internal files directory when external storage is not mounted.
     * Otherwise it creates the named folder under the SD path if it is not yet a directory, and
     * returns it.
     */
    public static File getSDCardDir(Context context, String myPath) {
        MyAdapter.FileUtils fileUtils = new MyAdapter.FileUtils();
        if (!fileUtils.isSDCardMounted()) {
            return context.getFilesDir();
        }
        if (!fileUtils.isDirectory(fileUtils.getSDPATH() + myPath)) {
            fileUtils.createSDDir(myPath);

        }
        return new File(fileUtils.getSDPATH() + myPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // When data is present, this reads a list of picture paths under RESULT_PICS_ARRAY and
            // appends each one to both duomeitiFileList and datas, counting them in imageCount. It
            // does not resize the grid or notify the adapter.
            case REQUEST_EXTERNAL_STORAGE:
                if (data != null) {
                    pics = data.getStringArrayListExtra("RESULT_PICS_ARRAY");
                    for (int i=0;i<pics.size();i++){
                        Map<String, Object> imagess = new HashMap<>();
                        imagess.put("path", pics.get(i));
                        duomeitiFileList.add(pics.get(i));
                        datas.add(imagess);

                        imageCount++;
                    }


                }
                break;
            case REQUEST_PICS_CODE:

                // tmpFile is rebuilt from currenttime, which getTmpFile set just before the camera
                // was launched.
                File file = QianDaoActivity.getSDCardDir(this,  "MyDownLoad");
                if (file != null) {
                    tmpFile = new File(file, currenttime + ".jpg");
                }

                // resultCode is not checked; the photo is added only if the file at tmpPath
                // exists, so a capture that produced no file adds nothing.
                if (tmpPath != null && new File(tmpPath).exists()) {
                    Map<String, Object> imagess = new HashMap<>();
                    imagess.put("path", tmpPath);

                    duomeitiFileList.add(tmpPath);
                    datas.add(imagess);
                    imageCount++;
                    setGridView(imageCount, addgridview);

                    gridViewAddImgesAdpter.notifyDataSetChanged();

                }

                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //如果请求码为REQUEST_EXTERNAL_STORAGE，那么选择grantResults结果集进行遍历，如果授予了权限，那么提升对应的flag标志
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            // Toasts each denied permission. Only when every requested permission was granted does
            // it open the camera, with the same temp file and URI steps as a direct tap.
            if (grantResults.length > 0) {
                grantedCount = 0;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        Toast.makeText(this, permissions[i] + "权限被拒绝,设置后重试", Toast.LENGTH_SHORT).show();
                    } else {
                        grantedCount++;
                    }
                }
                if (grantedCount == grantResults.length) {
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    intent.setAction("android.media.action.IMAGE_CAPTURE");
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    File file = getTmpFile();
                    Uri photoURI = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", file);
                    if (file != null) {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    }
                    startActivityForResult(intent, REQUEST_PICS_CODE);
                }
            }
        }
    }

    /**
     * Filled in initView and initData, and read back in onUploadSuccess to build the sign-in
     * record.
     */
    TextView qdtime, address;
    String time;
    double currentLon, currentLat;
    String addressstring = null;
    String id;

    /**
     * photo is the upload result and becomes beforePhoto. afterPhoto and finishTime are sent
     * empty, and the coordinates are sent as decimal strings.
     */
    @Override
    public void onUploadSuccess(String photo) {
        PostListInfo info=new PostListInfo();
        info.setId(id);
        info.setSignInAddress(addressstring);
        info.setLongitude(Double.toString(currentLon));
        info.setLatitude(Double.toString(currentLat));
        info.setBeforePhoto(photo);
        info.setAfterPhoto("");
        info.setSignInTime(time);
        info.setFinishTime("");
        StatusInfo statusInfo=new StatusInfo();
        // The order status string "4" is sent as is, together with orderNum.
        statusInfo.setOrderStatus("4");
        statusInfo.setOrderNum(orderNum);
        info.setOrder(statusInfo);
        mPresenter.qianDao(info);
    }

    @Override
    public void onQianDaoSuccess() {
        // After sign-in, the call server is updated for this order and the order's calendar event
        // is removed, before RESULT_BACK is returned to the caller.
        if (null != mPresenter) {
            mPresenter.updateCallServerWithOrdernum(orderNum);
        }
        if (null != orderBean) {
            CalendarReminderUtils.deleteCalendarEvent(this, orderBean);
        }
        setResult(RESULT_BACK,new Intent());
        finish();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_qian_dao;
    }
}
