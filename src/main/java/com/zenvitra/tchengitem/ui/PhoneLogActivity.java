/*
 * Reads the device call log once READ_CALL_LOG is granted and turns recent mobile-number entries
 * into WorkerCallLog items. onCreate checks the permission and either calls initContacts at once
 * or requests it, after which onRequestPermissionsResult calls initContacts for each granted
 * result. initContacts stores the result of getDataList in dataList and logs its size. getDataList
 * queries CallLog.Calls newest first, skips numbers MobileUtil rejects, and stops at the first
 * entry for which TimeStampUtil.compareDayTime returns 2 or more.
 */
package com.zenvitra.tchengitem.ui;

import android.Manifest;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CallLog;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zenvitra.entity.WorkerCallLog;
import com.zenvitra.tchengitem.R;
import com.zenvitra.util.MobileUtil;
import com.zenvitra.util.TimeStampUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*获取通话记录*/
public class PhoneLogActivity extends AppCompatActivity {
    /**
     * Request code used by onCreate; onRequestPermissionsResult never checks the code, so the 1005
     * request from getPersimmionInfo is handled the same way.
     */
    private static final int REQUEST_CONTACT = 1;
    private String mobile;
    //查询的URI
    private Uri callUri = CallLog.Calls.CONTENT_URI;
    // 查询的列
    private String[] columns = { CallLog.Calls.CACHED_NAME// 通话记录的联系人
            , CallLog.Calls.NUMBER// 通话记录的电话号码
            , CallLog.Calls.DATE// 通话记录的日期
            , CallLog.Calls.DURATION// 通话时长
            , CallLog.Calls.TYPE };// 通话类型

    /**
     * Assigned on each getDataList call rather than once in onCreate.
     */
    private ContentResolver resolver;
    /**
     * Replaced as a whole by every initContacts call, never appended to.
     */
    private List<WorkerCallLog> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        try {
            //创建一个列表,用于存放没有通过的权限
            List<String> mPermissionList = new ArrayList<>();
            //判断是否还有未通过的权限
            if (ContextCompat.checkSelfPermission(this,Manifest.permission.READ_CALL_LOG)!= PackageManager.PERMISSION_GRANTED){
                mPermissionList.add(Manifest.permission.READ_CALL_LOG);
            }
            //如果列表为空,就是全部都已授权
            if (mPermissionList.isEmpty()){

                //全部已经授权
                initContacts();
            }else{

                //将List转为数组
                String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);
                //请求权限方法
                ActivityCompat.requestPermissions(this,permissions,REQUEST_CONTACT);
            }
        }catch (Exception e){
            // Any exception from the permission check or from reading the log on the direct path
            // is shown as a long toast instead of ending the activity.
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();

        }
    }

    private void getPersimmionInfo() {
        // Below Android M, permissions are granted at install time, so the log is read without
        // asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG);
            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CALL_LOG}, 1005);

            } else {
                initContacts();
            }
        }else {
            initContacts();
        }
    }

    /**
     * Only stores and logs the list; nothing in this activity displays it.
     */
    private void initContacts() {
        dataList = getDataList();
        Log.w("datalist===",dataList.size()+"");
    }

    //获取通话记录信息
    private List<WorkerCallLog>
    getDataList() {
        resolver = getContentResolver();
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG);
            String callDateTime;
            String callTime;
            // Sorting by DATE descending lets the date check below break instead of scanning every
            // row.
            Cursor cursor = resolver.query(callUri, columns, null, null,  CallLog.Calls.DATE+" DESC");
            List<WorkerCallLog> datalist =new ArrayList<WorkerCallLog>();
            try {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
                    // 手机号
                    String number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
                    // 通话时间, 时间的格式是时间戳
                    long callDate = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));
                    // callDateTime is the full timestamp string given to compareDayTime, while
                    // callTime keeps only hour and minute for display; a call at 14:05:33 yields "14:05".
                    callDateTime = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss").format(new Date(callDate));
                    callTime = new SimpleDateFormat( "HH:mm").format(new Date(callDate));
                    // CallLog DURATION is in seconds.
                    int  duration= cursor.getInt(cursor.getColumnIndex(CallLog.Calls.DURATION));
                    // 通话类型
                    int type = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));

                    // The mobile check runs before the date check, so a rejected number never ends the
                    // loop, however old it is.
                    if (!MobileUtil.isMobileNO(number)){
                        continue;
                    }
                    // 记录按时间倒序,超出范围后不再读取
                    if (TimeStampUtil.compareDayTime(callDateTime)>=2){
                        // Because rows come newest first, every row after the first out-of-range one
                        // is out of range too.
                        break;
                    }
                    WorkerCallLog callLog=new WorkerCallLog();
                    callLog.setTime(callTime);
                    // Integer division truncates to whole minutes: 125 seconds gives 2, and any call
                    // under 60 seconds gives 0.
                    callLog.setDuration(duration/60);
                    callLog.setTelephone(number);
                    datalist.add(callLog);
                }
            } finally {
                cursor.close();
            }

        return datalist;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // initContacts runs once per granted entry; with the single permission requested here,
        // that is at most once.
        if (grantResults.length>0){
            for (int i = 0;i<grantResults.length;i++){
                //判断是否拒绝某项权限
                if (grantResults[i]==PackageManager.PERMISSION_DENIED){
                    Toast.makeText(this, permissions[i]+"权限被拒绝,设置后重试",Toast.LENGTH_SHORT ).show();
                }else {
                    initContacts();
                }
            }
        }
    }
}
