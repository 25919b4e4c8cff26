/*
 * Lets the user edit a finished order's payment type, actual service time, cash amount and
 * payment-proof photos, then sends the changes to the server and returns the updated OrderBean to
 * the caller. initView looks up the views and sets up the grids. initData reads the order from the
 * "data" extra, fills both spinners and the cash field, and reacts to payment-type changes. Photos
 * arrive through onActivityResult, from the camera or from PicSelActivity, and their paths go into
 * the static payFileList, which type changes and onDestroy reset. On submit, a type that needs
 * proof first uploads those files and then calls workfinsh, other types call workfinsh directly,
 * and a successful update finishes with RESULT_OK.
 */
package com.zenvitra.tchengitem.ui.order;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitra.entity.OrderBean;
import com.zenvitra.baselib.bean.ResponseBean;
import com.zenvitra.baselib.net.RequestBodyBuilder;
import com.zenvitra.baselib.net.base.BaseObserver;
import com.zenvitra.data.GlobalData;
import com.zenvitra.entity.ConfigBean;
import com.zenvitra.entity.LoginInfo;
import com.zenvitra.entity.PostListInfo;
import com.zenvitra.entity.StatusInfo;
import com.zenvitra.entity.UpImageBean;
import com.zenvitra.mip.PicSelActivity;
import com.zenvitra.net.ServiceManager;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.adapter.GridViewAddImgesAdpter_editfeedpay;
import com.zenvitra.tchengitem.adapter.MyAdapter;
import com.zenvitra.tchengitem.base.BaseActivity;
import com.zenvitra.util.OssUploadUtil;
import com.zenvitra.util.ToastUtil;
import com.zenvitra.util.UserManage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.angmarch.views.NiceSpinner;

import utils.LogUtils;

/**
 * Serves as the click listener for the title back button and the submit row, and as the pay
 * adapter's MyClickListener, whose callback shrinks the photo grids.
 */
public class EditFeedBackActivity extends BaseActivity implements GridViewAddImgesAdpter_editfeedpay.MyClickListener, View.OnClickListener {

    public static final int RESULT_BACK = 101;
    /**
     * Request code whose result adds the file at tmpPath to datas_finish when that file exists.
     */
    public static final int REQUEST_PICS_FINISH = 201;
    String actualtime;
    GridView addgridview_afterphoto;
    GridView addgridview_pay;
    TextView finishtime;
    TextView address;
    EditText moneyedit;
    LinearLayout payll;
    LinearLayout code58ll;
    private File tmpFile;
    int grantedCount = 0;
    /**
     * Permission request codes: F ends in launching the camera and P in opening the picture
     * selector, as handled in onRequestPermissionsResult.
     */
    public static final int REQUEST_EXTERNAL_STORAGE_F = 1;
    public static final int REQUEST_EXTERNAL_STORAGE_P = 2;
    /**
     * One counter shared by both grids: setGridView sizes each grid from it, it rises for each
     * added photo and it falls by one on each adapter callback.
     */
    private int imageCount = 0;
    /**
     * Absolute path of the file last made by getTmpFile or getTmpFile_Pay; the camera writes there
     * and onActivityResult reads it back.
     */
    private String tmpPath;
    private List<Map<String, Object>> datas_pay;
    private String currenttime_finish;
    private String currenttime_pay = "tmp";
    private List<Map<String, Object>> datas_finish;
    LinearLayout submitll;
    int count = 0;
    String alreadymon = "";
    RelativeLayout qdtimell;

    ImageButton title_left_img_btn;
    TextView title_text;

    /**
     * Request code for payment proofs, used by both the camera launch and PicSelActivity; its
     * result may carry a list of paths or none at all.
     */
    public static final int REQUEST_PICS_PAY = 202;
    /**
     * Static, so they outlive the instance; onDestroy and each switch to a proof-requiring type
     * replace them with empty lists. payFileList holds the local proof paths that uploadPay sends.
     */
    public static List<String> duomeitiFileList = new ArrayList<>();
    public static List<String> payFileList = new ArrayList<>();
    List<String> pics;
    String fangxinImageSuccess;
    String meituanImage;
    String messageafterbefore;
    ProgressDialog dialog1;
    private OrderBean orderBean;
    int paytype;
    /**
     * Filled by the GlobalData callback in the same order as the spinner labels, so a spinner
     * position is an index into this list; it stays null until that callback runs.
     */
    ArrayList<ConfigBean> payTypes;
    TextView payphoto;
    ImageView code58;
    NiceSpinner niceSpinner;
    NiceSpinner niceSpinner1;



    LoginInfo loginInfo;
    String orderNum;
    int orderStatus;
    String time;
    /**
     * Looks up the views and builds the two photo grids at their starting size; initData reads
     * several of these views, so it must run after this method.
     */
    @Override
    protected void initView() {
        loginInfo = UserManage.getInstance().getLoginUserInfo();
        title_left_img_btn =  findViewById(R.id.title_left_img_btn);
        title_left_img_btn.setVisibility(View.VISIBLE);
        title_left_img_btn.setOnClickListener(this);
        title_text =  findViewById(R.id.title_text);
        title_text.setText("修改");
        submitll =  findViewById(R.id.submitll);
        submitll.setOnClickListener(this);
        datas_finish = new ArrayList<Map<String, Object>>();
        datas_pay = new ArrayList<Map<String, Object>>();
        addgridview_afterphoto =  findViewById(R.id.addgridview_finish);
        // The starting count 2 gives each grid 4/5 of the screen width (see setGridView);
        // imageCount itself stays 0 here.
        setGridView(2, addgridview_afterphoto);
        addgridview_pay =  findViewById(R.id.addgridview_pay);
        setGridView(2, addgridview_pay);
        // Only the pay grid gets an adapter; datas_pay is the list it shows until a type change
        // hands it a new one.
        gridViewAddImgesAdpter_pay = new GridViewAddImgesAdpter_editfeedpay(datas_pay, EditFeedBackActivity.this, addgridview_pay, this);
        addgridview_pay.setAdapter(gridViewAddImgesAdpter_pay);
        finishtime =  findViewById(R.id.finishtime);
        address =  findViewById(R.id.address);
        payphoto =  findViewById(R.id.payphoto);
        code58 =  findViewById(R.id.code58);
        code58ll =  findViewById(R.id.code58ll);
        payll =  findViewById(R.id.payll);
        code58.setOnClickListener(this);

        qdtimell =  findViewById(R.id.qdtimell);
        niceSpinner =  findViewById(R.id.nice_spinner);

       }

    /**
     * Reads the order from the "data" extra, preselects its payment type, service time and cash,
     * and handles later payment-type changes.
     */
    @Override
    protected void initData() {
        if (getIntent() != null) {
            orderBean = (OrderBean) getIntent().getSerializableExtra("data");
            orderNum=orderBean.getOrderNum();
            paytype=orderBean.getActualPaymentType();
            actualtime=orderBean.getActualServiceTime();
            alreadymon=orderBean.getActualCash();
            // The callback builds the spinner labels from the "paymentType" config and finds the
            // order's type by comparing its int with each value parsed as an int, so every value
            // must be numeric or parseInt throws. When several values match, the last one is
            // selected; when none match, fang stays 0.
            GlobalData.getInstance().getGlobalData("paymentType", new GlobalData.GlobalDataCallback() {
                @Override
                public void onGetDataByKey(Object dataValue) {
                    if (dataValue != null) {
                        payTypes = (ArrayList<ConfigBean>) dataValue;
                        int fang=0;
                        String name=null;
                        List<String> datalistnums = new LinkedList<String>();
                        for(int i=0;i<payTypes.size();i++) {
                            datalistnums.add(payTypes.get(i).getName());
                            if (paytype==Integer.parseInt(payTypes.get(i).getValue())){
                                name=payTypes.get(i).getName();
                                fang=i;
                            }
                        }
                        // Only the two proof-requiring labels show the pay section, each with its
                        // own prompt; any other type hides it.
                        if ("58放心".equals(name)) {
                            payphoto.setText("上传58放心支付凭证：");
                            payll.setVisibility(View.VISIBLE);
                            code58ll.setVisibility(View.GONE);
                        }else if ("美团".equals(name)){
                            code58ll.setVisibility(View.GONE);
                            payll.setVisibility(View.VISIBLE);
                            payphoto.setText("上传美团支付订单凭证：");

                        }else{
                            code58ll.setVisibility(View.GONE);
                            payll.setVisibility(View.GONE);

                        }


                        niceSpinner.attachDataSource(datalistnums);//把列表数据源加入到下拉控件中
                        niceSpinner.setSelectedIndex(fang);
                    }
                }
            });

        }
        // Shows the current device time in finishtime; workfinsh does not send it.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        time = dateFormat.format(new Date());
        finishtime.setText(time);

        //编辑下拉列表
        niceSpinner1 =  findViewById(R.id.nice_spinner1);
        // The first entry stands for no change; workfinsh sends it as "0".
        List<String> dataset = new LinkedList<>(Arrays.asList("无变化", "2", "2.5", "3", "3.5", "4", "4.5", "5", "5.5", "6", "6.5", "7", "7.5", "8"));
        niceSpinner1.attachDataSource(dataset);//把列表数据源加入到下拉控件中
        // Selects the entry whose text equals the stored service time, e.g. "2.5" selects index 2;
        // a value not in the list leaves the default selection.
        if(!actualtime.equals("")){
                for (int j = 0; j < dataset.size(); j++) {
                    if(dataset.get(j).equals(actualtime)){
                        Log.w("index==",j+"");
                        niceSpinner1.setSelectedIndex(j);
                        break;
                    }
                }
        }

        moneyedit =  findViewById(R.id.moneyedit);
        if (!alreadymon.equals("")){
            moneyedit.setText(alreadymon);
        }
        // Relies on payTypes having been loaded, since position is used as an index into that
        // list.
        niceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Switching to a proof type drops any proofs already picked: the adapter and both
                // static lists get fresh empty lists, so proofs picked under one type are not
                // uploaded under another.
                ConfigBean payType = payTypes.get(position);
                if ("58放心".equals(payType.getName())) {
                    datas_pay = new ArrayList<>();
                    EditFeedBackActivity.duomeitiFileList = new ArrayList<>();
                    EditFeedBackActivity.payFileList = new ArrayList<>();
                    gridViewAddImgesAdpter_pay.notifyDataSetChanged(datas_pay);//移除数据
                    payphoto.setText("上传58放心支付凭证：");
                    payll.setVisibility(View.VISIBLE);
                    code58ll.setVisibility(View.GONE);
                } else if ("美团".equals(payType.getName())) {
                    datas_pay = new ArrayList<>();
                    EditFeedBackActivity.duomeitiFileList = new ArrayList<>();
                    EditFeedBackActivity.payFileList = new ArrayList<>();

                    gridViewAddImgesAdpter_pay.notifyDataSetChanged(datas_pay);//移除数据
                    code58ll.setVisibility(View.GONE);
                    payll.setVisibility(View.VISIBLE);
                    payphoto.setText("上传美团支付订单凭证：");
                } else {
                    // Other types empty payFileList in place, leave the grid data as it is, and
                    // hide the pay section.
                    EditFeedBackActivity.payFileList.clear();
                    code58ll.setVisibility(View.GONE);
                    payll.setVisibility(View.GONE);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void back() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Submit branches on the label the spinner shows, not on an entry of payTypes.
        switch (v.getId()) {
            case R.id.title_left_img_btn:
                back();
                break;
            case R.id.submitll:
                if (niceSpinner.getText().toString().equals("58放心")){
                    // Proofs are required for this type; the paths are appended to
                    // duomeitiFileList on each tap, while uploadPay itself reads payFileList.
                    if (payFileList.size()>0){
                        for (int i=0;i<payFileList.size();i++){
                            duomeitiFileList.add(payFileList.get(i));
                        }
                        uploadPay();
                    }else{
                        Toast.makeText(this, "必须上传支付凭证", Toast.LENGTH_LONG).show();

                    }


                }else if  (niceSpinner.getText().toString().equals("美团")){
                    if (payFileList.size()>0){
                        for (int i=0;i<payFileList.size();i++){
                            duomeitiFileList.add(payFileList.get(i));
                        }
                        uploadPay();
                    }else{
                        Toast.makeText(this, "必须上传支付凭证", Toast.LENGTH_LONG).show();

                    }

                } else if (payTypes != null) {// workfinsh needs the payment types
                    workfinsh();
                }

                break;
        }
    }

    /**
     * Called by the pay adapter: lowers the shared count by one and resizes both grids, e.g. going
     * from 3 to 2 gives each grid 4/5 of the screen width.
     */
    @Override
    public void clickListener(View v) {
        imageCount--;
        setGridView(imageCount, addgridview_afterphoto);
        setGridView(imageCount, addgridview_pay);
        gridViewAddImgesAdpter_pay.notifyDataSetChanged();
    }

    private GridViewAddImgesAdpter_editfeedpay gridViewAddImgesAdpter_pay;

    /**
     * Lays the grid out as a single row of up to 20 fixed-width columns, with no stretching,
     * inside a width that grows with imageCount.
     */
    private void setGridView(int imageCount, GridView gridView) {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        double wid = width;
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // Width grows with the image count in fifths of the screen, using integer math. For a 1080
        // px screen with imageCount = 2 that is 1080 * 4 / 5 = 864 px.
        int allWidth = width * (2 + imageCount) / 5;// GridView的总宽度
        gridView.setLayoutParams(new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.MATCH_PARENT));
        // Each column is a fifth of the screen width, so about 2 + imageCount columns fit in
        // allWidth, e.g. 4 × 216 = 864 px on a 1080 px screen.
        gridView.setColumnWidth((int) (wid * 0.1 * 2));
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(20);
    }

    @Override
    protected void onDestroy() {
        // Resetting the static lists here keeps this screen's paths from carrying over into the
        // next instance.
        super.onDestroy();
        EditFeedBackActivity.duomeitiFileList = new ArrayList<>();
        EditFeedBackActivity.payFileList = new ArrayList<>();
    }

    /**
     * 获取照相逻辑
     */
    public File getTmpFile() {
        // Saves the millisecond stamp in currenttime_finish so onActivityResult can rebuild the
        // same name, and sets tmpFile and tmpPath; returns null only when no directory is found.
        File dir = getSDCardDir(this, "MyDownLoad");
        if (dir != null) {
            currenttime_finish = Long.toString(System.currentTimeMillis());
            this.tmpFile = new File(dir, currenttime_finish + ".jpg");
        } else {
            return null;
        }

        if (tmpFile != null) {
            tmpPath = tmpFile.getAbsolutePath();

            return this.tmpFile;
        } else {
            return null;
        }

    }
    /**
     * 获取支付凭证后的照相逻辑
     */
    public File getTmpFile_Pay() {
        // Works like getTmpFile but keeps the stamp in currenttime_pay; both overwrite tmpFile and
        // tmpPath, so the last call decides which file onActivityResult reads.
        File dir = getSDCardDir(this, "MyDownLoad");
        if (dir != null) {
            currenttime_pay = Long.toString(System.currentTimeMillis());
            this.tmpFile = new File(dir, currenttime_pay + ".jpg");
        } else {
            return null;
        }

        if (tmpFile != null) {
            tmpPath = tmpFile.getAbsolutePath();

            return this.tmpFile;
        } else {
            return null;
        }

    }

    /**
     * Uses the app's internal files directory when no SD card is mounted; otherwise it creates the
     * named folder under the SD path if missing and returns it.
     */
    public static File getSDCardDir(Context context, String dir) {
        MyAdapter.FileUtils fileUtils = new MyAdapter.FileUtils();
        if (!fileUtils.isSDCardMounted())
            return context.getFilesDir();

        if (!fileUtils.isDirectory(fileUtils.getSDPATH() + dir))
            fileUtils.createSDDir(dir);

        return new File(fileUtils.getSDPATH() + dir);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Adds returned photos to the matching grid; only the REQUEST_PICS_PAY branch looks at
        // resultCode.
        super.onActivityResult(requestCode, resultCode, data);
        Map<String, Object> map;
        switch (requestCode) {
            case REQUEST_PICS_FINISH:
                Log.w("zhixing==", "zhixing");
                File dir = getSDCardDir(this, "MyDownLoad");//含有子文件夹
                if (dir != null) {

                    // Rebuilds tmpFile from the stamp saved by getTmpFile; the grid entry itself
                    // is taken from tmpPath.
                    this.tmpFile = new File(dir, currenttime_finish + ".jpg");
                }

                if (tmpPath != null){
                    // Whether the file exists, not resultCode, decides if the shot is kept, so a
                    // cancelled camera that wrote nothing adds nothing.
                    if (new File(tmpPath).exists()) {
                        map = new HashMap<>();
                        map.put("path", tmpPath);
                        datas_finish.add(map);
                        imageCount++;
                        setGridView(imageCount, addgridview_afterphoto);
                    }
                }

                break;


            case REQUEST_PICS_PAY:
                if (resultCode == RESULT_OK && (data == null || !data.hasExtra("RESULT_PICS_ARRAY"))) {
                    // the camera answers with no list: its photo is the file it wrote at tmpPath
                    data = new Intent().putStringArrayListExtra("RESULT_PICS_ARRAY", new ArrayList<>(Arrays.asList(tmpPath)));
                }
                if(data !=null){
                    // Each returned path goes both to datas_pay for the grid and to payFileList
                    // for the upload; e.g. three paths raise imageCount by 3 and resize the pay
                    // grid once.
                    pics = data.getStringArrayListExtra("RESULT_PICS_ARRAY");
                    for (int i=0;i<pics.size();i++){
                        Map<String, Object> map_pay = new HashMap<>();
                        map_pay.put("path", pics.get(i));
                        payFileList.add(pics.get(i));

                        Log.w("w==",pics.get(i));
                        datas_pay.add(map_pay);
                        imageCount++;
                    }
                    setGridView(imageCount, addgridview_pay);
                    gridViewAddImgesAdpter_pay.notifyDataSetChanged();
                }
                break;
        }

    }


    /**
     * 动态权限获取
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both codes recount granted entries from zero and show a toast for each denied
        // permission; an empty result array launches nothing.
        if (requestCode == REQUEST_EXTERNAL_STORAGE_F) {
            if (grantResults.length > 0) {
                grantedCount = 0;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        Toast.makeText(EditFeedBackActivity.this, permissions[i] + "权限被拒绝,设置后重试", Toast.LENGTH_SHORT).show();

                    } else {
                        grantedCount++;
                    }

                }
                // The camera starts only when every permission asked in this request was granted.
                if (grantedCount == grantResults.length) {
                    Intent imageCapture = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    // getTmpFile also sets tmpPath, which the REQUEST_PICS_PAY branch of
                    // onActivityResult uses when the camera returns no path list.
                    File tempFile = getTmpFile();

                    // The authority must equal the package name plus ".fileProvider", as declared
                    // for the FileProvider in the manifest.
                    Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", tempFile);

                    if (tempFile != null)
                        imageCapture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(imageCapture,
                            REQUEST_PICS_PAY);// the photo is a payment proof, as a picked one
                }
            }
        }else if (requestCode == REQUEST_EXTERNAL_STORAGE_P) {
            if (grantResults.length > 0) {
                grantedCount = 0;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        Toast.makeText(EditFeedBackActivity.this, permissions[i] + "权限被拒绝,设置后重试", Toast.LENGTH_SHORT).show();

                    } else {
                        grantedCount++;
                    }

                }
                // The same rule gates opening the picture selector.
                if (grantedCount == grantResults.length) {
                    // The selector's answer is read from the "RESULT_PICS_ARRAY" list in
                    // onActivityResult.
                    Intent intent = new Intent(this, PicSelActivity.class);
                    startActivityForResult(intent, REQUEST_PICS_PAY);
                }
            }
        }


    }
    /**
     * Uploads the proof paths with OssUploadUtil and, on success, stores the joined result for the
     * current type and then submits; on failure it only shows a toast, so the user can tap submit
     * again.
     */
    private void uploadPay() {
        OssUploadUtil.uploadFileNew(payFileList, new OssUploadUtil.OSSUploadCallback() {
            @Override
            public void onSuccess(List<UpImageBean> data) {
                String imageUrl = "";
                for (int i = 0; i < data.size(); i++) {
                    UpImageBean upImageBean = data.get(i);
                    // Each entry adds its url when that starts with "http" in any letter case, and
                    // its key otherwise; entries are comma-joined with nothing after the last,
                    // e.g. keys k1 and k2 with empty urls give "k1,k2".
                    if (!TextUtils.isEmpty(upImageBean.getUrl()) && upImageBean.getUrl().toLowerCase().startsWith("http")) {
                        imageUrl += data.get(i).getUrl() + (i < data.size() - 1 ? "," : "");
                    } else {
                        imageUrl += data.get(i).getKey() + (i < data.size() - 1 ? "," : "");
                    }
                }
                LogUtils.d("imageUrl", imageUrl);
                // The label is read when the upload finishes, so the joined string goes to the
                // field of whichever type is shown at that moment.
                if (niceSpinner.getText().toString().equals("58放心")) {
                    fangxinImageSuccess=imageUrl;
                }else if(niceSpinner.getText().toString().equals("美团")) {
                    meituanImage=imageUrl;
                }
                if(payTypes!=null) {
                    workfinsh();
                }
            }

            @Override
            public void onFailure() {
                ToastUtil.show("照片上传失败，请重试");
            }
        });
    }

    /**
     * Builds the update request from the current screen state and sends it on an io thread,
     * handling the reply on the main thread; it loops over payTypes, so that list must be loaded.
     */
    private void workfinsh() {
        PostListInfo postListInfo = new PostListInfo();
        // Sign-in fields are sent blank, and messageafterbefore is sent as the after photo.
        postListInfo.setSignInAddress("");
        postListInfo.setLongitude("");
        postListInfo.setLatitude("");
        postListInfo.setBeforePhoto("");
        postListInfo.setAfterPhoto(messageafterbefore);
        postListInfo.setSignInTime("");
        StatusInfo order=new StatusInfo();
        order.setOrderNum(orderNum);
        // Both image fields are sent; a field that no upload in this instance has set is still
        // null.
        order.setFangxinImageSuccess(fangxinImageSuccess);
        order.setMeituanImage(meituanImage);
        // Maps the shown label back to its config value; if no name matches, the payment type is
        // left unset.
        for (int i = 0; i < payTypes.size(); i++) {
            if (niceSpinner.getText().toString().equals(payTypes.get(i).getName())) {
                order.setActualPaymentType(Integer.parseInt(payTypes.get(i).getValue()));
                break;
            }
        }
        // The no-change entry maps to "0"; any other label is sent as its text, such as "3.5".
        if (niceSpinner1.getText().toString().equals("无变化")){
            order.setActualServiceTime("0");
        }else {
            order.setActualServiceTime(niceSpinner1.getText().toString());
        }
        // Cash is sent exactly as typed, without parsing.
        order.setActualCash(moneyedit.getText().toString());
        postListInfo.setOrder(order);
        RequestBody body = RequestBodyBuilder.getBuilder().createBody(postListInfo);

        ServiceManager.getApiService()
                .updateTask(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean>() {

                    @Override
                    public void onSuccess(ResponseBean resp) {
                        // Copies the sent values onto the order so the caller receives the edited
                        // order under "data".
                        orderBean.setActualServiceTime(order.getActualServiceTime());
                        orderBean.setActualCash(order.getActualCash());
                        orderBean.setActualPaymentType(order.getActualPaymentType());
                        orderBean.setMeituanImage(order.getMeituanImage());
                        orderBean.setFangxinImageSuccess(order.getFangxinImageSuccess());
                        Intent intent = new Intent();
                        intent.putExtra("data",orderBean);
                        setResult(Activity.RESULT_OK, intent);
                        ToastUtil.show("编辑成功");
                        finish();

                    }

                    @Override
                    public void onFail(Throwable t) {
                        // On failure the activity stays open with the entered values, so the user
                        // can submit again.
                        ToastUtil.show(t.getMessage());
                    }
                });

    }

    /**
     * Layout holding the grids, spinners and fields that initView looks up.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_feed_back;
    }
}
