/*
 * Hosts the app's main screen: a bottom bar of four tabs (orders, grab, create order, my info)
 * that switches between four fragments kept in mFragmentList and shown or hidden inside
 * R.id.main_fragment. Every tab change runs through setCurrentItem, which restyles the bar and
 * then calls setShowFragment; clicks, the "pageIndex" intent extra and EventBus messages all lead
 * there. List order is the tab index, so addFragment, the restore lookup in onCreate and the
 * index-3 cast in onClick must stay in step. Startup also requests storage and location
 * permissions, then checks for an app update. On resume it fetches call logs through
 * MainPresenter, whose result comes back in onGetCallLogs.
 */
package com.zenvitra.tchengitem.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.zenvitra.baselib.base.BaseEventMsg;
import com.zenvitra.data.MapManager;
import com.zenvitra.entity.LoginInfo;
import com.zenvitra.entity.WorkerCallLog;
import com.zenvitra.jpush.PushUtils;
import com.zenvitra.remind.service.TimingTaskService;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.MvpActivity;
import com.zenvitra.tchengitem.dialog.SignDialog;
import com.zenvitra.tchengitem.ui.grab.GrabFragment;
import com.zenvitra.tchengitem.ui.my.fragment.MyInfoFragment;
import com.zenvitra.tchengitem.ui.my.info.activity.PerfectInfoActivity;
import com.zenvitra.tchengitem.ui.neworder.fragment.CreateOrderFragment;
import com.zenvitra.tchengitem.ui.order.fragment.OrderNewFragment;
import com.zenvitra.tchengitem.ui.presenter.MainPresenter;
import com.zenvitra.tchengitem.widget.CustomDialog;
import com.zenvitra.util.LongRunningService;
import com.zenvitra.util.SharedPreferencesHelper;
import com.zenvitra.util.ToastUtil;
import com.zenvitra.util.UMengUtils;
import com.zenvitra.util.UpdateUtil;
import com.zenvitra.util.UserManage;
import com.lzf.easyfloat.EasyFloat;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import utils.SystemUtils;

/**
 * Acts as the MainView for MainPresenter and as the click listener for all four bottom tabs.
 */
public class MainActivity extends MvpActivity<MainPresenter> implements View.OnClickListener, MainPresenter.MainView {
    /**
     * Bound to R.id.msg_rec in initView and not read anywhere else in this class.
     */
    private EditText msgText;
    private static final String TAG = "MessageActivity.TAG";
    private ImageView firstImageView;
    private ImageView secondImageView;
    private TextView firstTextView;
    private TextView secondTextView;
    /**
     * Public, so other classes can reach the tab layouts directly; firstLinearLayout is tab 0,
     * secondLinearLayout is tab 1 and threeLinearLayout is tab 3, while mTabCreateOrder is tab 2.
     */
    public LinearLayout firstLinearLayout;
    public LinearLayout secondLinearLayout;
    public LinearLayout threeLinearLayout;
    private LinearLayout mTabCreateOrder;
    private ImageView mIvTabCreateOrder;
    private TextView mTvTabCreateOrder;
    private ImageView thirdImageView;
    private TextView threeTextView;
    /**
     * Static, so code holding no MainActivity reference can reach it; it holds the view bound by
     * the most recent initView call.
     */
    public static LinearLayout redlayout;

    /**
     * Must be set before setShowFragment runs, because that method uses it with no null check;
     * both branches of onCreate assign it.
     */
    private FragmentManager supportFragmentManager;
    /**
     * Bundle key under which onSaveInstanceState stores position and onCreate reads it back.
     */
    private static final String FRAGMENT_TAG = "fragment_index";
    /**
     * One request code is used for all three permissions, location included, not only for storage.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    SignDialog signDialog;
    LoginInfo loginInfo;

    /**
     * On a successful check with nothing to install, unapproved users get the prompt to complete
     * their profile; a failed check does nothing at all.
     */
    public void checkUpdate() {
        new UpdateUtil(this).checkUpdate(new UpdateUtil.UpdateCallback() {
            @Override
            public void checkFailed() {
            }

            @Override
            public void onNoNeedUpdate() {
                //无需更新时，若资料未审核则弹框提示完善信息
                LoginInfo loginUserInfo = UserManage.getInstance().getLoginUserInfo();
                if(loginUserInfo.getApprovalStatus() == 0){
                    showPerfectDialog();
                }
            }
        });
    }

    /**
     * Applies the white status bar color directly and returns false.
     */
    @Override
    protected boolean isDefaultStatusBar() {
        setStatusBarColor(R.color.white);
        return false;
    }

    /**
     * Returns true; changePage is an EventBus subscriber and only receives messages while this
     * activity is registered.
     */
    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    /**
     * Static, so it is shared by every instance and readable from other classes; in this class
     * only onPause writes it, setting it to false.
     */
    public static boolean isForeground = false;
    /**
     * Index in this list is the tab index: 0 orders, 1 grab, 2 create order, 3 my info.
     */
    List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Saved in onSaveInstanceState and used after recreation to choose which fragment to show.
     */
    private int position = 0;
    /**
     * Counts the granted results of the latest permission callback.
     */
    int grantedCount = 0;

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
    }

    /**
     * Uses one of two paths: after recreation the fragment manager already holds the old
     * fragments, so they are looked up again; on a fresh start the fragments in mFragmentList are
     * added to the container.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any fragments already in the list are discarded here. They are replaced with the
        // instances the system restored, so the activity keeps no second, unattached set.
        if (savedInstanceState != null) {
            int index = savedInstanceState.getInt(FRAGMENT_TAG);
            if (mFragmentList != null && mFragmentList.size() > 0) {
                mFragmentList.clear();
            } else {
                mFragmentList = new ArrayList<>();
            }
            if (supportFragmentManager == null) {
                supportFragmentManager = getSupportFragmentManager();
            }

            // Each lookup uses the class-name tag given when the fragment was first added in the
            // else branch below. Renaming a fragment class therefore still matches, but changing
            // the tag on one side only would not.
            OrderNewFragment orderNewFragment = (OrderNewFragment) supportFragmentManager.findFragmentByTag(OrderNewFragment.class.getName());
            GrabFragment grabFragment = (GrabFragment) supportFragmentManager.findFragmentByTag(GrabFragment.class.getName());
            CreateOrderFragment createOrderFragment = (CreateOrderFragment) supportFragmentManager.findFragmentByTag(CreateOrderFragment.class.getName());
            MyInfoFragment myInfoFragment = (MyInfoFragment) supportFragmentManager.findFragmentByTag(MyInfoFragment.class.getName());

            // The add order must match addFragment, because tab indices refer to list positions.
            mFragmentList.add(orderNewFragment);
            mFragmentList.add(grabFragment);
            mFragmentList.add(createOrderFragment);
            mFragmentList.add(myInfoFragment);
            setShowFragment(index);
        } else {
            // Adds only what mFragmentList holds at this point, and addFragment is the only code
            // that fills it. If the list is still empty here, nothing is added and later show or
            // hide calls have no fragments to act on.
            supportFragmentManager = getSupportFragmentManager();
            final FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            for (int i = 0; i < mFragmentList.size(); i++) {
                fragmentTransaction.add(R.id.main_fragment, mFragmentList.get(i), mFragmentList.get(i).getClass().getName());
                // Only index 0 (orders) stays visible after the first commit; the other three are
                // added but hidden so their state is kept.
                if (i > 0) {
                    fragmentTransaction.hide(mFragmentList.get(i));
                }
            }
            fragmentTransaction.commit();
        }

        // The tab chosen by the caller's "pageIndex" extra wins over the restored index,
        // defaulting to the orders tab. It is applied through setCurrentItem so the bar styling
        // matches the fragment.
        int intExtra = getIntent().getIntExtra("pageIndex", 0);
        setCurrentItem(intExtra);
    }

    //控制 fragment 的动态显示
    public void setShowFragment(int currentItem) {
        // Uses one transaction per fragment; for example, currentItem 2 shows fragment 2 and hides
        // 0, 1 and 3. An index outside 0..size-1 leaves every fragment hidden.
        for (int i = 0; i < mFragmentList.size(); i++) {
            if (i == currentItem) {
                // commitAllowingStateLoss lets the switch go through even when it is triggered
                // after state has been saved, for example from onNewIntent or an EventBus message,
                // where commit() would throw.
                supportFragmentManager.beginTransaction().show(mFragmentList.get(currentItem)).commitAllowingStateLoss();
            } else {
                supportFragmentManager.beginTransaction().hide(mFragmentList.get(i)).commitAllowingStateLoss();
            }
        }
    }


    /**
     * The orders tab is created on ORDER_STATUS_UNORDER, which is also the default "itemIndex"
     * that onNewIntent uses.
     */
    private void addFragment() {
        mFragmentList.add(OrderNewFragment.newInstance(OrderNewFragment.ORDER_STATUS_UNORDER));
        mFragmentList.add(new GrabFragment()); //抢单页面
        mFragmentList.add(new CreateOrderFragment()); //录单页面

        mFragmentList.add(new MyInfoFragment());
    }


    /**
     * Binds the bar views and their click listeners, caches the logged-in user, then builds the
     * fragment list and starts the permission flow. The views must be bound before any
     * setCurrentItem call, because that method uses them without null checks.
     */
    @Override
    public void initView() {
        firstLinearLayout = ((LinearLayout) findViewById(R.id.firstLinearLayout));
        firstLinearLayout.setOnClickListener(this);
        secondLinearLayout = ((LinearLayout) findViewById(R.id.secondLinearLayout));
        secondLinearLayout.setOnClickListener(this);
        redlayout = (LinearLayout) findViewById(R.id.redlayout);
        threeLinearLayout = (LinearLayout) findViewById(R.id.threeLinearLayout);
        threeLinearLayout.setOnClickListener(this);
        firstImageView = (ImageView) findViewById(R.id.firstImageView);
        secondImageView = (ImageView) findViewById(R.id.secondImageView);
        mTabCreateOrder = (LinearLayout) findViewById(R.id.ll_create_order);
        thirdImageView = (ImageView) findViewById(R.id.threeImageView);
        firstTextView = (TextView) findViewById(R.id.firstTextView);
        secondTextView = (TextView) findViewById(R.id.secondTextView);
        threeTextView = (TextView) findViewById(R.id.threeTextView);
        mIvTabCreateOrder = (ImageView) findViewById(R.id.iv_create_order);
        mTvTabCreateOrder = (TextView) findViewById(R.id.tv_create_order);
        // Read once here; other methods fetch a fresh copy from UserManage instead of using this
        // field.
        loginInfo = UserManage.getInstance().getLoginUserInfo();

        msgText = (EditText) findViewById(R.id.msg_rec);
        mTabCreateOrder.setOnClickListener(this);
        // The fragments are created here, so onCreate's fresh-start branch can only add them if
        // this has already run.
        addFragment();
        initPermission();
    }

    /**
     * Starts location tracking first, then checks the notification channel, then starts
     * TimingTaskService.
     */
    @Override
    protected void initData() {
        MapManager.getInstance().startLocation(this);

        //适配8.0 通知栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // The channel ID comes from the "grab_push_type" preference and defaults to
            // "channel_grab1"; for a channel that does not exist getNotificationChannel returns
            // null, so nothing is shown.
            String channel = (String) new SharedPreferencesHelper().getSharedPreference("grab_push_type", "channel_grab1");
            NotificationChannel notificationChannel = manager.getNotificationChannel(channel);
            // IMPORTANCE_NONE means the user has blocked this channel, so the activity opens the
            // system settings page for that exact channel instead of the general app settings.
            if (notificationChannel != null && notificationChannel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                //未打开通知
                Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, this.getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, notificationChannel.getId());
                startActivity(intent);
                ToastUtil.show("请手动将通知打开");
            }
        }

        //启动定时任务服务
        startService(new Intent(getApplicationContext(), TimingTaskService.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected MainPresenter initPresenter() {
        return new MainPresenter();
    }

    /**
     * Requests only the permissions not already granted. When all three are held, it goes straight
     * to checkUpdate; otherwise the update check is deferred to onRequestPermissionsResult.
     */
    private void initPermission() {
        List<String> permissions = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (!permissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), REQUEST_EXTERNAL_STORAGE);
        } else {
            //跳转首页时检查版本更新
            checkUpdate();
        }
    }

    /**
     * Runs on every return to the foreground: it clears the app's custom notifications and fetches
     * call logs again. The result arrives asynchronously in onGetCallLogs.
     */
    @Override
    protected void onResume() {
        super.onResume();
        PushUtils.clearAllCusNotification(this);

        mPresenter.getCallLogsByDays(this);

    }

    /**
     * Handles a new intent delivered to an existing instance. It switches to the "pageIndex" tab,
     * then tells the target fragment which sub-view to refresh through EventBus.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PushUtils.clearAllCusNotification(this);
        int currentItem = intent.getIntExtra("pageIndex", 0);
        setCurrentItem(currentItem);
        // For the orders tab, "itemIndex" selects the status list: 2 unorder, 3 unsign, 4
        // unfeedback, 5 complete. Any other value posts nothing, and a missing extra counts as 2.
        if (currentItem == 0) {
            int itemIndex = intent.getIntExtra("itemIndex", OrderNewFragment.ORDER_STATUS_UNORDER);
            switch (itemIndex) {
                case OrderNewFragment.ORDER_STATUS_UNORDER:
                    EventBus.getDefault().post(new BaseEventMsg("eventmsg_order_status_unorder"));
                    //解冻券说明 弹框提示
                    boolean isShowDialog = intent.getBooleanExtra("isShowDialog", false);
                    String msg = intent.getStringExtra("msg");
                    // Only the unorder case can show the ticket explanation dialog, and only when
                    // the sender sets "isShowDialog"; the sender's "msg" becomes the dialog title.
                    if (isShowDialog) {
                        new CustomDialog.Builder()
                                .setLayoutResId(R.layout.dialog_order_ticket_explain)
                                .setOnBindViewListener(new CustomDialog.OnBindViewListener() {
                                    @Override
                                    public void bindView(CustomDialog dialog, View rootView) {
                                        ImageView ivToast = rootView.findViewById(R.id.iv_ticket_toast);
                                        TextView tvTitle = rootView.findViewById(R.id.tv_title);
                                        TextView tvContent = rootView.findViewById(R.id.tv_content);
                                        tvTitle.setText(msg);
                                        tvContent.setText("(说明：完成订单并核算后自动发放到我的解冻券页面。)");
                                        ivToast.setImageResource(R.drawable.ticket_get);
                                    }
                                })
                                .setCancelable(true)
                                .setShowClose(true)
                                .build()
                                .show(getSupportFragmentManager(), "dialog_ticket_ex");
                    }
                    break;
                case OrderNewFragment.ORDER_STATUS_UNSIGN:
                    EventBus.getDefault().post(new BaseEventMsg("eventmsg_order_status_unsign"));
                    break;
                case OrderNewFragment.ORDER_STATUS_UNFEEDBACK:
                    EventBus.getDefault().post(new BaseEventMsg("eventmsg_order_status_unfeedback"));
                    break;
                case OrderNewFragment.ORDER_STATUS_COMPLETE:
                    EventBus.getDefault().post(new BaseEventMsg("eventmsg_order_status_complete"));
                    break;
            }
        }else if(currentItem == 1){
            // The grab tab gets only a refresh event; "itemIndex" is ignored there.
            EventBus.getDefault().post(new BaseEventMsg("eventmsg_grab_refresh"));
        }
    }


    /**
     * Two jobs happen here: counting grants toward the update check, then forwarding the result to
     * every fragment so that requests made by a fragment still reach it.
     */
    @Override
    @SuppressLint("Override")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Example: on first launch all three permissions are requested and the user grants all
        // three, so grantedCount becomes 3 and checkUpdate runs; with storage already held only
        // location is requested, and its one grant is enough. A denial skips the check.
        if (grantResults.length > 0) {
            grantedCount = 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    String permission = permissions[i];
                } else {
                    grantedCount++;
                }
            }
            Log.w("j===", "" + grantedCount);
            if (requestCode == REQUEST_EXTERNAL_STORAGE && grantedCount == grantResults.length) {
                //跳转首页时检查版本更新
                checkUpdate();
            }
        }

        // Forwarding happens whatever the request code is, so every fragment sees this activity's
        // own REQUEST_EXTERNAL_STORAGE result too and must filter by code itself.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null) {
            return;
        }
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Maps each bar view to its tab index; the create-order view is index 2 even though it is not
     * one of the numbered layouts.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //录单
            case R.id.ll_create_order:
                UMengUtils.addEvent("order_create");
                setCurrentItem(2);
                break;
            case R.id.firstLinearLayout:
                setCurrentItem(0);

                break;
            case R.id.secondLinearLayout:
                //抢单
                LoginInfo loginUserInfo = UserManage.getInstance().getLoginUserInfo();
                UMengUtils.addEvent("grab");
                setCurrentItem(1);
                break;
            case R.id.threeLinearLayout:
                UMengUtils.addEvent("my");

                // The following cast depends on list position 3 holding MyInfoFragment, as
                // addFragment arranges; the score reloads on every tap of this tab.
                setCurrentItem(3);
                ((MyInfoFragment) mFragmentList.get(3)).loadScore();
                break;
            default:

        }
    }

    /**
     * Page-change listener that styles the bar for the selected page index. Nothing in this class
     * creates an instance of it.
     */
    class ViewPagetOnPagerChangedLisenter implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            Log.d(TAG, "onPageSelected");
            // The array is sized to the fragment list but four entries are read, so it needs at
            // least four fragments; with position 1, only the grab flag becomes true.
            boolean isCheck[] = new boolean[mFragmentList.size()];
            isCheck[position] = true;
            updateBottomLinearLayoutSelect(isCheck[0], isCheck[1], isCheck[2], isCheck[3]);
            if (position == 0) {
                firstImageView.setBackgroundResource(R.drawable.zhuyeyes);
                secondImageView.setBackgroundResource(R.drawable.messagenopr);
                thirdImageView.setBackgroundResource(R.drawable.menop);
                firstTextView.setTextColor(getResources().getColor(R.color.buttoncolor));
                secondTextView.setTextColor(getResources().getColor(R.color.black));
                threeTextView.setTextColor(getResources().getColor(R.color.black));
                mIvTabCreateOrder.setBackgroundResource(R.drawable.home_create_order_uncheck);
                mTvTabCreateOrder.setTextColor(getResources().getColor(R.color.black));
            } else if (position == 1) {
                firstImageView.setBackgroundResource(R.drawable.zhuyenop);
                secondImageView.setBackgroundResource(R.drawable.messageyesp);
                thirdImageView.setBackgroundResource(R.drawable.menop);
                firstTextView.setTextColor(getResources().getColor(R.color.black));
                secondTextView.setTextColor(getResources().getColor(R.color.buttoncolor));
                threeTextView.setTextColor(getResources().getColor(R.color.black));
                mIvTabCreateOrder.setBackgroundResource(R.drawable.home_create_order_uncheck);
                mTvTabCreateOrder.setTextColor(getResources().getColor(R.color.black));
            } else if (position == 2) {
                firstImageView.setBackgroundResource(R.drawable.zhuyenop);
                secondImageView.setBackgroundResource(R.drawable.messagenopr);
                thirdImageView.setBackgroundResource(R.drawable.meyes);
                firstTextView.setTextColor(getResources().getColor(R.color.black));
                secondTextView.setTextColor(getResources().getColor(R.color.black));
                threeTextView.setTextColor(getResources().getColor(R.color.buttoncolor));
                mIvTabCreateOrder.setBackgroundResource(R.drawable.home_create_order_checked);
                mTvTabCreateOrder.setTextColor(getResources().getColor(R.color.buttoncolor));
            } else if (position == 3) {
                firstImageView.setBackgroundResource(R.drawable.zhuyenop);
                secondImageView.setBackgroundResource(R.drawable.messagenopr);
                thirdImageView.setBackgroundResource(R.drawable.meyes);
                firstTextView.setTextColor(getResources().getColor(R.color.black));
                secondTextView.setTextColor(getResources().getColor(R.color.black));
                threeTextView.setTextColor(getResources().getColor(R.color.buttoncolor));
                mIvTabCreateOrder.setBackgroundResource(R.drawable.home_create_order_uncheck);
                mTvTabCreateOrder.setTextColor(getResources().getColor(R.color.black));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            Log.d(TAG, "onPageScrollStateChanged");
        }
    }


    /**
     * Stores position so that onCreate can choose the fragment to show after recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(FRAGMENT_TAG, position);
    }

    /**
     * Closes the floating window tagged "float_log" through the application context, since that
     * window is not tied to this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //关闭悬浮窗 关闭lzf悬浮窗
        EasyFloat.dismissAppFloat(getApplicationContext(), "float_log");
    }


    /**
     * Runs on the main thread because it changes views and commits fragment transactions; message
     * types other than the two below are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changePage(BaseEventMsg msg) {
        switch (msg.getType()) {
            case "eventmsg_goto_grab":
                //跳转抢单页
                LoginInfo loginUserInfo = UserManage.getInstance().getLoginUserInfo();
                // The grab tab needs a city code and coordinates; if the user is missing or any of
                // these is empty, the activity stays on the current tab and shows a toast.
                if (loginUserInfo != null && !TextUtils.isEmpty(loginUserInfo.getCityCode())
                        && !TextUtils.isEmpty(loginUserInfo.getLatitude())
                        && !TextUtils.isEmpty(loginUserInfo.getLongitude())
                        ) {
                    setCurrentItem(1);
                } else {
                    ToastUtil.show("请联系客服完善信息");
                }

                break;
            case "eventmsg_goto_my": //跳转我的信息页
                setCurrentItem(3);
                break;
        }
    }

    /**
     * Central tab switch: it hides the soft keyboard, highlights the chosen tab's icon and text,
     * dims the others, sets the selected states, then shows the matching fragment. An index
     * outside 0..3 changes nothing but the keyboard and position.
     */
    private void setCurrentItem(int index) {
        SystemUtils.hideSoftKeyboard(MainActivity.this);
        position = index;
        // Example: index 1 sets the grab icon to messageyesp and its text to buttoncolor, turns
        // the other labels black, marks only secondLinearLayout selected and shows fragment 1.
        switch (index) {
            case 0:
                firstImageView.setBackgroundResource(R.drawable.zhuyeyes);
                secondImageView.setBackgroundResource(R.drawable.messagenopr);
                thirdImageView.setBackgroundResource(R.drawable.menop);
                firstTextView.setTextColor(getResources().getColor(R.color.buttoncolor));
                secondTextView.setTextColor(getResources().getColor(R.color.black));
                threeTextView.setTextColor(getResources().getColor(R.color.black));
                mIvTabCreateOrder.setBackgroundResource(R.drawable.home_create_order_uncheck);
                mTvTabCreateOrder.setTextColor(getResources().getColor(R.color.black));
                updateBottomLinearLayoutSelect(true, false, false, false);
                setShowFragment(index);
                break;
            case 1:
                firstImageView.setBackgroundResource(R.drawable.zhuyenop);
                secondImageView.setBackgroundResource(R.drawable.messageyesp);
                thirdImageView.setBackgroundResource(R.drawable.menop);
                firstTextView.setTextColor(getResources().getColor(R.color.black));
                secondTextView.setTextColor(getResources().getColor(R.color.buttoncolor));
                threeTextView.setTextColor(getResources().getColor(R.color.black));
                mIvTabCreateOrder.setBackgroundResource(R.drawable.home_create_order_uncheck);
                mTvTabCreateOrder.setTextColor(getResources().getColor(R.color.black));
                updateBottomLinearLayoutSelect(false, true, false, false);
                setShowFragment(index);
                break;
            case 2:
                firstImageView.setBackgroundResource(R.drawable.zhuyenop);
                firstTextView.setTextColor(getResources().getColor(R.color.black));

                secondImageView.setBackgroundResource(R.drawable.messagenopr);
                secondTextView.setTextColor(getResources().getColor(R.color.black));

                mIvTabCreateOrder.setBackgroundResource(R.drawable.home_create_order_checked);
                mTvTabCreateOrder.setTextColor(getResources().getColor(R.color.buttoncolor));
                thirdImageView.setBackgroundResource(R.drawable.menop);
                threeTextView.setTextColor(getResources().getColor(R.color.black));

                updateBottomLinearLayoutSelect(false, false, true, false);
                setShowFragment(index);
                break;
            case 3:
                firstImageView.setBackgroundResource(R.drawable.zhuyenop);
                secondImageView.setBackgroundResource(R.drawable.messagenopr);
                thirdImageView.setBackgroundResource(R.drawable.meyes);
                firstTextView.setTextColor(getResources().getColor(R.color.black));
                secondTextView.setTextColor(getResources().getColor(R.color.black));
                threeTextView.setTextColor(getResources().getColor(R.color.buttoncolor));
                mIvTabCreateOrder.setBackgroundResource(R.drawable.home_create_order_uncheck);
                mTvTabCreateOrder.setTextColor(getResources().getColor(R.color.black));
                updateBottomLinearLayoutSelect(false, false, false, true);
                setShowFragment(index);
                break;
        }
    }

    /**
     * Parameters follow tab order (orders, grab, create, my). The layouts are not in field-name
     * order: the fourth flag drives threeLinearLayout and the third drives mTabCreateOrder.
     */
    private void updateBottomLinearLayoutSelect(boolean isOrderSelected, boolean isGrabSelected, boolean isCreateSelected, boolean isMySelected) {
        firstLinearLayout.setSelected(isOrderSelected);
        secondLinearLayout.setSelected(isGrabSelected);
        threeLinearLayout.setSelected(isMySelected);
        mTabCreateOrder.setSelected(isCreateSelected); //录单
    }

    /**
     * Starts LongRunningService with the application context; no method in this class calls it.
     */
    private void openFeedBackService() {
        Intent intent = new Intent(getApplicationContext(), LongRunningService.class);
        startService(intent);
    }

    /**
     * Presenter callback for getCallLogsByDays. It stores the list where other screens can read
     * it, raises the static flag on OrderNewFragment, then posts an update event so listeners pick
     * up the new logs.
     */
    @Override
    public void onGetCallLogs(List<WorkerCallLog> list) {
        UserManage.getInstance().setCallLogList(list);
        // The flag is set before the event is posted, so a subscriber reacting to the event
        // already sees it as true.
        OrderNewFragment.isRefreshCallLog = true;

        EventBus.getDefault().post(new BaseEventMsg("eventmsg_order_update_calllog"));
    }

    /**
     * Prompts the user to complete their profile, with no close icon; the only ways out are the
     * two buttons or, where the builder allows it, cancelling.
     */
    private void showPerfectDialog() {
        new CustomDialog.Builder()
                .setLayoutResId(R.layout.dialog_common)
                .setOnBindViewListener(new CustomDialog.OnBindViewListener() {
                    @Override
                    public void bindView(CustomDialog dialog, View rootView) {
                        TextView btnCancel = rootView.findViewById(R.id.btn_cancle);
                        TextView btnOk = rootView.findViewById(R.id.btn_ok);
                        TextView tvContent = rootView.findViewById(R.id.tv_content);
                        btnCancel.setText("下次再完善");
                        btnOk.setText("去完善");
                        tvContent.setText("您还未完善基本信息,完善并审核后即可抢单！");

                    }
                })
                .addClickView(R.id.btn_cancle, R.id.btn_ok)
                .setOnClickListener(new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CustomDialog dialog, ViewGroup container, View customView) {
                        // Both buttons dismiss the dialog; only "去完善" opens PerfectInfoActivity
                        // first.
                        switch (customView.getId()) {
                            case R.id.btn_cancle:
                                //取消
                                dialog.dismiss();
                                break;
                            case R.id.btn_ok:
                                PerfectInfoActivity.jumpTo(MainActivity.this);
                                dialog.dismiss();
                                break;
                        }
                    }
                })
                .setShowClose(false)
                .build()
                .show(getSupportFragmentManager(), "dialog_perfact");
    }
}
