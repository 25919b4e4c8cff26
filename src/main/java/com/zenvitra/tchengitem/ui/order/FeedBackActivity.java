/*
 * A screen where a worker reports how an order was finished. They pick the actual payment type,
 * the service hours and the cash taken, and may attach payment voucher photos. The intent supplies
 * the order id, the order number, the preset payment type, the QR image, the cash and the time.
 * Payment types arrive through a GlobalData callback into payTypes, which both the submit path and
 * the spinner listener read. On submit, voucher types first upload the photos in the static
 * payFileList through OssUploadUtil, then workfinsh posts an update to updateTask and the screen
 * finishes with RESULT_BACK. Other types post the update directly.
 */
package com.zenvitra.tchengitem.ui.order;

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

import com.zenvitra.baselib.bean.ResponseBean;
import com.zenvitra.baselib.mvp.BasePresenter;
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
import com.zenvitra.tchengitem.adapter.GridViewAddImgesAdpter_feedbackpay;
import com.zenvitra.tchengitem.adapter.MyAdapter;
import com.zenvitra.tchengitem.base.MvpActivity;
import com.zenvitra.tchengitem.ui.common.ShowBigActivity;
import com.zenvitra.util.GlideUtils;
import com.zenvitra.util.OssUploadUtil;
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
 * Acts as the pay adapter's MyClickListener, so removing an image calls clickListener. It is also
 * the click handler for the back button, the submit row and the QR image.
 */
public class FeedBackActivity extends MvpActivity implements GridViewAddImgesAdpter_feedbackpay.MyClickListener, View.OnClickListener {
    GridView addgridview_pay, addgridview_afterphoto;
    ImageButton title_left_img_btn;
    TextView title_text;
    ProgressDialog dialog1;
    /**
     * payll is the voucher upload section. code58ll wraps the QR image and is shown only for the
     * "58放心" type when a QR image URL was passed in.
     */
    LinearLayout payll, submitll,code58ll;
    TextView address;
    String orderNum;
    int orderStatus;
    EditText moneyedit;
    TextView payphoto, finishtime;
    RelativeLayout qdtimell;
    LoginInfo loginInfo;
    /**
     * Absolute path of the last camera output file chosen by getTmpFile_Pay. onActivityResult
     * falls back to it when the camera returns no path list.
     */
    private String tmpPath;
    private File tmpFile;
    /**
     * Running count of images. Both grids use it to size their width.
     */
    private int imageCount = 0;
    /**
     * currenttime_pay is the millisecond timestamp used as the camera file name.
     * currenttime_finish names the file built in the REQUEST_PICS_FINISH branch.
     */
    private String currenttime_pay = "tmp", currenttime_finish;
    String time;
    private GridViewAddImgesAdpter_feedbackpay gridViewAddImgesAdpter_pay;
    /**
     * Each map holds one image under the key "path". datas_pay is the list the pay adapter draws.
     */
    private List<Map<String, Object>> datas_pay, datas_finish;
    /**
     * Static. On submit it receives a copy of payFileList, and workfinsh chooses order status "5"
     * or "4" by whether it is empty.
     */
    public static List<String> duomeitiFileList = new ArrayList<>();
    /**
     * Static list of local image paths waiting for upload. Being static, it is shared by every
     * instance of this screen until onDestroy or a voucher-type selection replaces it.
     */
    public static List<String> payFileList = new ArrayList<String>();
    /**
     * Preset payment type from the intent, default 2. It is matched against each ConfigBean value
     * to preselect the spinner.
     */
    int paytype;
    String id;
    /**
     * Number of granted permissions in the latest permission result.
     */
    int  grantedCount = 0;
    NiceSpinner niceSpinner,niceSpinner1;
    String actualcash;
    /**
     * Stays null until the GlobalData callback delivers the list. onItemSelected indexes it
     * directly, and the submit paths check it before workfinsh.
     */
    ArrayList<ConfigBean> payTypes;
    /**
     * The F code leads to the camera and the P code leads to the picture picker. Both return their
     * images under REQUEST_PICS_PAY.
     */
    public static final int REQUEST_EXTERNAL_STORAGE_F = 1;
    public static final int REQUEST_EXTERNAL_STORAGE_P = 2;
    public static final int REQUEST_PICS_FINISH = 201;
    /**
     * fangxinImageSuccess and meituanImage receive the comma-joined upload results for their type.
     * messageafterbefore is sent as the after photo.
     */
    String fangxinImageSuccess, meituanImage,messageafterbefore;
    public static final int REQUEST_PICS_PAY = 2023;
    int count = 0;
    /**
     * QR image URL from the intent. It is shown in code58 and opened full size when tapped.
     */
    String fangxinImageTmp = "";
    ImageView code58;
    /**
     * Service time sent when the hours spinner says "无变化". initData replaces it with the
     * "actualtime" extra, which is null if that extra is absent.
     */
    String jgtime="2";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_feed_back;
    }

    /**
     * No presenter. This screen makes its network calls itself.
     */
    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        loginInfo = UserManage.getInstance().getLoginUserInfo();
        title_left_img_btn = (ImageButton) findViewById(R.id.title_left_img_btn);
        title_left_img_btn.setVisibility(View.VISIBLE);
        title_left_img_btn.setOnClickListener(this);
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("反馈");
        submitll = (LinearLayout) findViewById(R.id.submitll);
        submitll.setOnClickListener(this);
        datas_finish = new ArrayList<>();
        datas_pay = new ArrayList<>();
        addgridview_afterphoto = (GridView) findViewById(R.id.addgridview_finish);
        // With a count of 2, setGridView gives each grid (2 + 2) / 5 of the screen width to start.
        setGridView(2, addgridview_afterphoto);

        addgridview_pay = (GridView) findViewById(R.id.addgridview_pay);
        setGridView(2, addgridview_pay);
        // The adapter receives datas_pay, its grid and this screen as the removal listener. Later
        // list replacements are handed to it through notifyDataSetChanged(list).
        gridViewAddImgesAdpter_pay = new GridViewAddImgesAdpter_feedbackpay(datas_pay, this, addgridview_pay, this);
        addgridview_pay.setAdapter(gridViewAddImgesAdpter_pay);
        finishtime = (TextView) findViewById(R.id.finishtime);
        address = (TextView) findViewById(R.id.address);
        payphoto = (TextView) findViewById(R.id.payphoto);
        code58=(ImageView)findViewById(R.id.code58);
        code58ll=(LinearLayout)findViewById(R.id.code58ll);
        payll = (LinearLayout) findViewById(R.id.payll);
        code58.setOnClickListener(this);
        qdtimell=(RelativeLayout)findViewById(R.id.qdtimell);
        niceSpinner = (NiceSpinner) findViewById(R.id.nice_spinner);
        niceSpinner1 = (NiceSpinner) findViewById(R.id.nice_spinner1);
        moneyedit=(EditText)findViewById(R.id.moneyedit);

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The sign-in time row stays hidden on this screen.
            qdtimell.setVisibility(View.GONE);
            id = intent.getStringExtra("id");
            orderNum = intent.getStringExtra("orderNum");
            paytype = intent.getIntExtra("tvPaytype", 2);
            fangxinImageTmp=intent.getStringExtra("fangxinImageTmp");
            actualcash=intent.getStringExtra("actualcash");
            jgtime=intent.getStringExtra("actualtime");
            // The payment type list is delivered as an untyped object and cast to
            // ArrayList<ConfigBean>. If null is delivered, the spinner gets no entries and
            // payTypes stays null.
            GlobalData.getInstance().getGlobalData("paymentType", data -> {
                if (data != null) {
                    payTypes = (ArrayList<ConfigBean>) data;
                    List<String> dataset = new LinkedList<>();

                    // If no value matches paytype, the index stays 0 and paiddin stays null, so
                    // the voucher sections are hidden.
                    int paidxinpayType = 0;
                    String paiddin = null;
                    for (int i = 0; i < payTypes.size(); i++) {
                        dataset.add(payTypes.get(i).getName());
                        // Values must be numeric or parseInt throws. With values "1","2","3" and
                        // paytype 2, index 1 is preselected. The last matching entry wins.
                        if (paytype == Integer.parseInt(payTypes.get(i).getValue())) {
                            paidxinpayType = i;
                            paiddin = payTypes.get(i).getName();
                        }
                    }
                    // This branch and the one below set the same layout as the spinner listener
                    // does, so the preset type shows the right voucher section before any user
                    // selection.
                    if ("58放心".equals(paiddin)){
                        payphoto.setText("上传58放心支付凭证：");
                        if (!fangxinImageTmp.equals("")){
                            code58ll.setVisibility(View.VISIBLE);
                        }
                        payll.setVisibility(View.VISIBLE);
                        GlideUtils.display(this,fangxinImageTmp,code58);
                    }else if ("美团".equals(paiddin)){
                        code58ll.setVisibility(View.GONE);
                        payll.setVisibility(View.VISIBLE);
                        payphoto.setText("上传美团支付订单凭证：");
                    }else{
                        code58ll.setVisibility(View.GONE);
                        payll.setVisibility(View.GONE);
                    }


                    // dataset holds the names in payTypes order, so a spinner position maps
                    // straight back to payTypes.get(position).
                    niceSpinner.attachDataSource(dataset);
                    niceSpinner.setSelectedIndex(paidxinpayType);
                }

            });
        }
        // The finish time is display-only. workfinsh does not send it.
        time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        finishtime.setText(time);

        // Service hours in half-hour steps. The first entry means keep jgtime, as decided in
        // workfinsh.
        List<String> dataset1 = new LinkedList<>(Arrays.asList("无变化","2","2.5", "3", "3.5", "4", "4.5", "5","5.5", "6", "6.5", "7","7.5","8"));
        niceSpinner1.attachDataSource(dataset1);
        // Prefills the cash field with the intent value, which stays editable before submit.
        moneyedit.setText(actualcash);

        niceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Switching to a voucher type builds fresh lists instead of clearing the old ones,
                // so any images picked before are dropped. The adapter is given the new datas_pay.
                if ("58放心".equals(payTypes.get(position).getName())){
                    datas_pay = new ArrayList<>();
                    duomeitiFileList = new ArrayList<>();
                    payFileList = new ArrayList<String>();
                    gridViewAddImgesAdpter_pay.notifyDataSetChanged(datas_pay);
                    payphoto.setText("上传58放心支付凭证：");
                    if (!fangxinImageTmp.equals("")){
                        code58ll.setVisibility(View.VISIBLE);
                    }
                    payll.setVisibility(View.VISIBLE);
                    GlideUtils.display(FeedBackActivity.this,fangxinImageTmp,code58);
                } else if ("美团".equals(payTypes.get(position).getName())) {
                    datas_pay = new ArrayList<>();
                    duomeitiFileList = new ArrayList<>();
                    payFileList = new ArrayList<String>();
                    gridViewAddImgesAdpter_pay.notifyDataSetChanged(datas_pay);
                    code58ll.setVisibility(View.GONE);
                    payll.setVisibility(View.VISIBLE);
                    payphoto.setText("上传美团支付订单凭证：");
                } else {
                    payFileList.clear();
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
        switch (v.getId()) {
            // Opens the QR image full size, resolving the stored value to a loadable URL through
            // GlideUtils.
            case R.id.code58:
                Intent intent=new Intent(this, ShowBigActivity.class);
                intent.putExtra("zoomurl", GlideUtils.getImgUrl(fangxinImageTmp));
                startActivity(intent);
                break;
            case R.id.title_left_img_btn:
                finish();
                break;
            case R.id.submitll:
                // Every branch below must end in showSuccess, either directly or through the
                // upload or request callbacks, to close this loading state.
                showLoading();
                // The branch is chosen by the spinner's visible text, not its index, so these
                // literals must match the ConfigBean names.
                if (niceSpinner.getText().toString().equals("58放心")){
                    if (payFileList.size() > 0) {
                        // Paths are appended to duomeitiFileList so workfinsh sees a non-empty
                        // list and sets status "5".
                        for (int h = 0; h < payFileList.size(); h++) {
                            duomeitiFileList.add(payFileList.get(h));
                        }
                        uploadPay();
                    } else {
                        Toast.makeText(this, "必须上传支付凭证", Toast.LENGTH_LONG).show();
                        showSuccess();
                    }
                } else if (niceSpinner.getText().toString().equals("美团")){
                    if (payFileList.size() > 0) {
                        for (int h = 0; h < payFileList.size(); h++) {
                            duomeitiFileList.add(payFileList.get(h));
                        }
                        uploadPay();
                    } else {
                        Toast.makeText(this, "必须上传支付凭证", Toast.LENGTH_LONG).show();
                        showSuccess();
                    }
                }  else if (payTypes != null) {// workfinsh needs the payment types
                    workfinsh();
                } else {
                    showSuccess();
                }
                break;
        }
    }

    /**
     * Called by the adapter when an image is removed. imageCount is decremented once and both grids are
     * resized with the same count.
     */
    @Override
    public void clickListener(View v) {
        imageCount--;
        setGridView(imageCount, addgridview_afterphoto);
        setGridView(imageCount, addgridview_pay);
        // The grid width is recomputed above, but the adapter still reads datas_pay itself, so it
        // must be refreshed to redraw.
        gridViewAddImgesAdpter_pay.notifyDataSetChanged();
    }

    private void setGridView(int imageCount, GridView gridView) {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // Screen width in pixels, used as the unit for all sizes below.
        int width = wm.getDefaultDisplay().getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;//获取当前屏幕的密度

        // The grid width grows with imageCount, at one fifth of the screen per image plus two fifths of
        // base space. On a 1080 px screen, imageCount = 1 gives 3 * 1080 / 5 = 648 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((imageCount + 2) * width / 5, LinearLayout.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(params);
        // Each column is one fifth of the screen, the same step the grid width grows by per image.
        // On a 1080 px screen that is 216 px.
        gridView.setColumnWidth((int) (width * 0.1 * 2.0));
        gridView.setStretchMode(GridView.NO_STRETCH);
        // Twenty fixed columns with no stretching keep every image in a single row whose visible
        // width is the width set above.
        gridView.setNumColumns(20);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // New empty lists replace the static ones so the next opening of this screen starts with
        // no leftover paths.
        duomeitiFileList = new ArrayList<>();
        payFileList = new ArrayList<String>();
    }

    /**
     * Returns only a File path, e.g. <millis>.jpg in MyDownLoad, without creating the file. It
     * also records that path in tmpPath for onActivityResult. It returns null only when no
     * directory is found.
     */
    public File getTmpFile_Pay() {
        File dir = getSDCardDir(FeedBackActivity.this, "MyDownLoad");
        if (dir != null) {
            currenttime_pay = Long.toString(System.currentTimeMillis());
            tmpFile = new File(dir, currenttime_pay + ".jpg");
            if (tmpFile != null) {
                tmpPath = tmpFile.getAbsolutePath();
                Log.w("tmpPath==", tmpPath);
                return tmpFile;
            }
        }
        return null;
    }

    /**
     * Uses MyDownLoad on external storage and creates it if it is missing. When external storage
     * is not mounted, it falls back to the app's internal files directory.
     */
    public static File getSDCardDir(Context context, String dirName) {
        MyAdapter.FileUtils util = new MyAdapter.FileUtils();
        if (util.isSDCardMounted()) {
            if (!util.isDirectory(util.getSDPATH() + dirName)) {
                util.createSDDir(dirName);
            }

            return new File(util.getSDPATH() + dirName);
        } else {
            return context.getFilesDir();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each picked path is added to payFileList, which is uploaded, and to datas_pay, which is
        // shown. imageCount rises by one per image so the grid widens to fit.
        if (requestCode == REQUEST_PICS_PAY) {
            if (resultCode == RESULT_OK && (data == null || !data.hasExtra("RESULT_PICS_ARRAY"))) {
                // the camera answers with no list: its photo is the file it wrote at tmpPath
                data = new Intent().putStringArrayListExtra("RESULT_PICS_ARRAY", new ArrayList<>(Arrays.asList(tmpPath)));
            }
            // A cancelled picker with no data adds nothing. A cancelled camera with no data also
            // adds nothing, because the fallback above needs RESULT_OK.
            if (data != null) {
                pics = data.getStringArrayListExtra("RESULT_PICS_ARRAY");
                if (pics != null) {
                    for (int i = 0; i < pics.size(); i++) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("path", pics.get(i));
                        payFileList.add(pics.get(i));
                        Log.w("w==", pics.get(i));
                        datas_pay.add(map);
                        imageCount++;
                    }
                    // Only the pay grid is resized here, although imageCount is shared with the
                    // after-photo grid.
                    setGridView(imageCount, addgridview_pay);
                    gridViewAddImgesAdpter_pay.notifyDataSetChanged();
                }
            }

        } else if (requestCode == REQUEST_PICS_FINISH) {
            Log.w("zhixing==", "zhixing");
            File dir = getSDCardDir(FeedBackActivity.this, "MyDownLoad");
            if (dir != null) {
                tmpFile = new File(dir, currenttime_finish + ".jpg");
            }
            if (tmpPath != null) {
                File file = new File(tmpPath);
                if (file.exists()) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("path", tmpPath);
                    datas_finish.add(map);
                    imageCount++;
                    setGridView(imageCount, addgridview_afterphoto);
                }
            }
        }
    }

    /**
     * The last path list received from the picker or camera.
     */
    List<String> pics;

    /**
     * grantedCount counts the granted results of this call. The picker or camera opens only when every
     * permission asked was granted.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE_P:
                // An empty result array, as for a cancelled request, does nothing.
                if (grantResults.length > 0) {
                    grantedCount = 0;
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            // One toast per denied permission, naming it. Denied entries are not
                            // counted, so the launch below is skipped.
                            Toast.makeText(this, permissions[i] + "权限被拒绝,设置后重试", Toast.LENGTH_SHORT).show();
                        } else {
                            grantedCount++;
                            continue;
                        }
                    }
                    if (grantedCount == grantResults.length) {
                        startActivityForResult(new Intent(this, PicSelActivity.class), REQUEST_PICS_PAY);
                    }
                }
                break;
            case REQUEST_EXTERNAL_STORAGE_F:
                if (grantResults.length > 0) {
                    grantedCount = 0;
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            Toast.makeText(this, permissions[i] + "权限被拒绝,设置后重试", Toast.LENGTH_SHORT).show();
                        } else {
                            grantedCount++;
                            continue;
                        }
                    }
                    if (grantedCount == grantResults.length) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        File tmpFile = getTmpFile_Pay();
                        // The authority, package name plus ".fileProvider", must match the
                        // FileProvider declared for the app. The returned content URI is where the
                        // camera writes its photo.
                        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", tmpFile);
                        if (tmpFile != null)
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        // Uses the pay request code, so the captured photo is added to the pay
                        // grid through tmpPath.
                        startActivityForResult(intent, REQUEST_PICS_PAY);
                    }
                }
                break;
        }
    }

    /**
     * Uploads every path in payFileList. On success it records the joined results for the selected
     * type and continues to workfinsh. On failure it shows a toast and stops.
     */
    private void uploadPay() {
        OssUploadUtil.uploadFileNew(payFileList, new OssUploadUtil.OSSUploadCallback() {
            @Override
            public void onSuccess(List<UpImageBean> data) {
                showSuccess();
                String imageUrl = "";
                // Each result adds its URL when that starts with http in any case, otherwise its
                // key, with commas between. For example, a URL u1 and a key-only k2 give "u1,k2".
                for (int i = 0; i < data.size(); i++) {
                    UpImageBean upImageBean = data.get(i);
                    if (!TextUtils.isEmpty(upImageBean.getUrl()) && upImageBean.getUrl().toLowerCase().startsWith("http")) {
                        imageUrl = imageUrl + upImageBean.getUrl() + (i < data.size() - 1 ? "," : "");
                    } else {
                        imageUrl = imageUrl + data.get(i).getKey() + (i < data.size() - 1 ? "," : "");
                    }
                }
                LogUtils.d("imageUrl", imageUrl);
                // The result is stored in the field for the type currently shown in the spinner,
                // and the other field is left as it was.
                if (niceSpinner.getText().toString().equals("58放心")){
                    fangxinImageSuccess=imageUrl;
                } else if (niceSpinner.getText().toString().equals("美团")){
                    meituanImage=imageUrl;
                }

                // Without payment types, workfinsh cannot map the spinner name to a type value, so
                // the update is not sent.
                if (payTypes != null) {
                    workfinsh();
                }
            }

            @Override
            public void onFailure() {
                showSuccess();
                Toast.makeText(FeedBackActivity.this, "照片上传失败，请重试", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void workfinsh() {
        // Loading is shown again because workfinsh can also be reached directly from onClick.
        showLoading();
        PostListInfo publishInfo = new PostListInfo();
        publishInfo.setId(id);
        // Sign-in and before-photo fields are sent empty. This request carries only finish data.
        publishInfo.setSignInAddress("");
        publishInfo.setLongitude("");
        publishInfo.setLatitude("");

        publishInfo.setBeforePhoto("");
        // An empty after-photo value is sent as null rather than as an empty string.
        if (TextUtils.isEmpty(messageafterbefore)) {
            messageafterbefore = null;
        }
        publishInfo.setAfterPhoto(messageafterbefore);
        publishInfo.setSignInTime("");
        StatusInfo statusInfo = new StatusInfo();
        statusInfo.setOrderNum(orderNum);
        statusInfo.setFangxinImageSuccess(fangxinImageSuccess);
        statusInfo.setMeituanImage(meituanImage);
        String payName = niceSpinner.getText().toString();
        // The spinner name selects the numeric payment type. Voucher types get status "5" only if
        // voucher paths were collected, otherwise "4", and other types always get "5". If no name
        // matches, neither the type nor the status is set.
        for (int i = 0; i < payTypes.size(); i++) {
            if (payName.equals(payTypes.get(i).getName())) {
                statusInfo.setActualPaymentType(Integer.parseInt(payTypes.get(i).getValue()));
                if (payName.equals("美团") || payName.equals("58放心")) {
                    if (duomeitiFileList.size() > 0) {

                        statusInfo.setOrderStatus("5");
                    } else {
                        statusInfo.setOrderStatus("4");
                    }
                } else {
                    statusInfo.setOrderStatus("5");
                }

                break;
            }
        }
        // "无变化" keeps jgtime, and any other choice sends the chosen hours as text, e.g. "3.5".
        if (niceSpinner1.getText().toString().equals("无变化")){
            statusInfo.setActualServiceTime(jgtime);
        }else{
            statusInfo.setActualServiceTime(niceSpinner1.getText().toString());
        }

        // The cash field is sent as typed, without any number check.
        statusInfo.setActualCash(moneyedit.getText().toString());
        publishInfo.setOrder(statusInfo);
        RequestBody body = RequestBodyBuilder.getBuilder().createBody(publishInfo);
        // The request runs on an IO thread and its result is handled on the main thread, where
        // views and finish are safe to touch.
        ServiceManager.getApiService().updateTask(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean>() {
                    @Override
                    public void onSuccess(ResponseBean responseBean) {
                        showSuccess();
                        Intent intent = getIntent();
                        // Returns the launching intent with RESULT_BACK so the caller can tell
                        // that the order was updated.
                        setResult(RESULT_BACK, intent);
                        finish();
                    }

                    @Override
                    public void onFail(Throwable e) {
                        showSuccess();
                        // The failure is passed to the shared onFailed handler after loading is
                        // closed, and the screen stays open for a retry.
                        onFailed(e);
                    }
                });
    }

    /**
     * Result code set on a successful update.
     */
    public static final int RESULT_BACK = 101;
}
