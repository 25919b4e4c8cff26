/*
 * Shows one page of a worker's orders for the status passed to newInstance, and drives the action
 * each order stage allows. Pulling down reloads page 1 and pulling up asks the presenter for the
 * next page. The presenter answers through onUpdateList, which replaces or extends the shared
 * mList that MyAdapter draws. On the unordered tab it also refreshes the share and invite footers
 * and, when the first page is empty, asks whether unsigned orders remain so the empty view can
 * link to them. Row buttons either call the presenter or open child screens; their results come
 * back in onActivityResult and are passed to other tabs over EventBus. Accepting an order
 * schedules one or two wake-up alarms worked out from the order's begin time.
 */
package com.zenvitra.tchengitem.ui.order.fragment;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.amap.api.maps.model.LatLng;
import com.blankj.utilcode.util.SpanUtils;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zenvitra.baselib.base.BaseEventMsg;
import com.zenvitra.data.MapManager;
import com.zenvitra.entity.InviteEntity;
import com.zenvitra.entity.LoginInfo;
import com.zenvitra.entity.OrderBean;
import com.zenvitra.entity.Task;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.BaseFragment;
import com.zenvitra.tchengitem.ui.my.activity.MyInviteWorkerListActivity;
import com.zenvitra.tchengitem.ui.my.activity.MyShareRecordListActivity;
import com.zenvitra.tchengitem.ui.order.OrderDetailActivity;
import com.zenvitra.tchengitem.ui.order.QianDaoActivity;
import com.zenvitra.tchengitem.ui.order.WancActivity;
import com.zenvitra.tchengitem.ui.order.adapter.FooterAdapter;
import com.zenvitra.tchengitem.ui.order.adapter.FooterInviteWorkerAdapter;
import com.zenvitra.tchengitem.ui.order.presenter.OrderListPresenter;
import com.zenvitra.util.CalendarReminderUtils;
import com.zenvitra.util.LongRunningService;
import com.zenvitra.util.MapUtils;
import com.zenvitra.util.OrderUtils;
import com.zenvitra.util.SoundUtils;
import com.zenvitra.util.SpanUtil;
import com.zenvitra.util.TimeStampUtil;
import com.zenvitra.util.ToastUtil;
import com.zenvitra.util.UserManage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import utils.LogUtils;
import utils.SystemUtils;
import utils.TimeDataUtils;

import widget.NoScrollListView;

/**
 * Fragment listing orders of one status, acting as the presenter's view; it also listens for
 * clicks on the worker tips text.
 */
public class OrderListFragment extends BaseFragment<OrderListPresenter> implements OrderListPresenter.OrderListView, View.OnClickListener {

    /**
     * Static, so every instance shares it; netPost resets it to 0 before each request, and nothing
     * in this class increments it.
     */
    public static int weiducount;

    private MyAdapter adapter;
    private ArrayList<Task> mList;

    /**
     * Request code matched in onRequestPermissionsResult, where location starts without looking at
     * the grant results.
     */
    private final int REQUEST_GPS = 200;
    private PullToRefreshScrollView mPtrSc;
    private NoScrollListView mLvOrder;
    private LinearLayout mLlShareRecord;
    private NoScrollListView mLvConsumer;
    private NoScrollListView mLvworker;
    private TextView mTvConsumerAward;
    private TextView mTvConsumerNum;
    private TextView mTvConsumerTips;
    private TextView mTvWorkerAward;
    private TextView mTvWorkerNum;
    private TextView mTvWorkerTips;

    /**
     * 1-based page index; onUpdateList reads it to choose between clearing and appending, so it
     * must hold the requested page before netPost runs.
     */
    private int page = 1;
    int j = 0;
    int index_array = 0;
    private int status;
    /**
     * Set from the presenter's hasMore flag on each response; while false, pull-up sends no
     * request.
     */
    boolean mIsHasNextPage = true;

    /**
     * Stores the status in the arguments so initView can read it back, including after the system
     * recreates the fragment.
     */
    public static OrderListFragment newInstance(int defStatus) {
        Bundle bundle = new Bundle();
        bundle.putInt("defStatus", defStatus);
        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_orderlist_new;
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    protected void initView(View view) {
        // Falls back to the unordered tab when no status was supplied; every later branch in this
        // class keys on this value.
        status = getArguments().getInt("defStatus", OrderNewFragment.ORDER_STATUS_UNORDER);
        LogUtils.d("status", "" + status);

        // Read once here; the adapter parses this user's latitude and longitude for every row it
        // draws.
        loginInfo = UserManage.getInstance().getLoginUserInfo();

        mPtrSc = (PullToRefreshScrollView) view.findViewById(R.id.ptrsc);
        mLvOrder = (NoScrollListView) view.findViewById(R.id.lv_order);
        mLlShareRecord = (LinearLayout) view.findViewById(R.id.ll_share_record);

        // The unordered tab's layout has its own data container, so the base class's loading and
        // empty views are attached to a different group for that tab.
        if (status == OrderNewFragment.ORDER_STATUS_UNORDER)
            mLoadingLayout = (ViewGroup) view.findViewById(R.id.fl_order_data);
        else
            mLoadingLayout = (ViewGroup) view.findViewById(R.id.fl_data);

        // Must run after status, mPtrSc and mLlShareRecord are set, because it reads all three.
        initListView();

        mList = new ArrayList<>();
        adapter = new MyAdapter(getActivity(), mList);
        mLvOrder.setAdapter(adapter);
        // BOTH enables pull-down (reload) and pull-up (next page) on the same scroll view.
        mPtrSc.setMode(PullToRefreshBase.Mode.BOTH);
        mPtrSc.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Resetting page to 1 makes onUpdateList clear the list instead of appending.
                page = 1;
                netPost(page, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (mIsHasNextPage) {
                    // page is advanced before the request, so onUpdateList sees the new value and
                    // appends.
                    page++;
                    netPost(page, false);
                } else
                    mPtrSc.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show("没有更多订单了");
                            mPtrSc.onRefreshComplete();
                        }
                    }, 200);
            }
        });
    }

    @Override
    protected void initData() {
        // First load shows the loading view; pull-to-refresh passes false so only the pull
        // indicator shows.
        page = 1;
        netPost(page, true);
    }

    @Override
    protected OrderListPresenter initPresenter() {
        return new OrderListPresenter();
    }

    /**
     * Public reload of page 1 with the loading view, also used when the call log event arrives.
     */
    public void refreshData() {
        page = 1;
        netPost(page, true);
    }

    /**
     * Creates and attaches the presenter on demand if none exists yet, so a request made before
     * the base class sets it up still has a view to answer.
     */
    private void netPost(int page, boolean isShowLoading) {
        if (mPresenter == null) {
            mPresenter = initPresenter();
            mPresenter.addView(this);

        }
        weiducount = 0;
        mPresenter.getOrderListByStatus(page, status, isShowLoading);
    }

    /**
     * Presenter callback with one page of tasks; a null list is treated as empty.
     */
    @Override
    public void onUpdateList(List<Task> list, boolean hasMore) {
        mIsHasNextPage = hasMore;

        if (list == null) {
            list = new ArrayList<>();
        }

        if (mList == null) {
            mList = new ArrayList<>();
        }

        // Page 1 replaces the whole list; later pages append. Because mList is the adapter's own
        // list, notifyDataSetChanged below is enough to redraw.
        if (page == 1) {
            mList.clear();
            mList.addAll(list);
        } else {
            mList.addAll(list);
        }

        //判断是否需要加入日历
        if (status == OrderNewFragment.ORDER_STATUS_UNORDER || status == OrderNewFragment.ORDER_STATUS_UNSIGN) {

            List<OrderBean> orderList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                orderList.add(list.get(i).getOrder());
            }

            if (orderList.size() > 0) {// 调用添加日历方法
                CalendarReminderUtils.addCalendarEvent(getContext(), orderList);
            }
        }

        // The pull indicator is closed only when the adapter exists; otherwise it stays in its
        // refreshing state.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            mPtrSc.onRefreshComplete();


            // A sound plays only when no media player exists, so repeated refreshes do not restart
            // it; an empty list releases the player.
            if (status == OrderNewFragment.ORDER_STATUS_UNORDER) {// 进入时,如果有新订单,播放语音
                if (mList.size() > 0) {
                    if (SoundUtils.mediaPlayer == null) {// 判断语音是否为空
                        SoundUtils.playSoundByMedia(R.raw.neworder, getActivity());
                    }
                } else {
                    SoundUtils.releasePlayer();
                }
            }

            //当列表为空的时候
            if (page == 1 && status == OrderNewFragment.ORDER_STATUS_UNORDER && list.isEmpty()) {
                mPresenter.getUnSignOrderList();
            } else {// 刷新界面
                // The text is order_empty with the current HH:mm inserted; its last 3 characters
                // are coloured and clickable. For a 20-character text the span covers indexes 17
                // to 20, and a tap posts the go-to-grab event.
                String text = getString(R.string.order_empty, TimeStampUtil.formatDatas("HH:mm", System.currentTimeMillis()));
                SpannableString spanString = SpanUtil.getSpanString(text, R.color.buttoncolor, text.length() - 3, text.
                        length(), new SpanUtil.OnTextClickListener() {
                    @Override
                    public void onTextClick(View widget) {
                        EventBus.getDefault().post(new BaseEventMsg<>("eventmsg_goto_grab"));
                    }
                });
                // Gets the whole accumulated list, not just this page, so a later empty page does
                // not count as an empty screen.
                showEmpty(mList, spanString);
            }
        }

        // Both footers are requested after every page of the unordered tab, including load-more
        // pages.
        if (status == OrderNewFragment.ORDER_STATUS_UNORDER) {
            mPresenter.getShareConsumerList();
            mPresenter.getShareWorkerList();
        }
    }

    @Override
    public void hasUnSignList(boolean isUnsign) {
        if (isUnsign) {
            String text = getString(R.string.order_empty, TimeStampUtil.formatDatas("HH:mm", System.currentTimeMillis()));
            // The appended line adds 15 characters, so a 20-character text becomes 35 long.
            String textOne = text + "\n\n您还有未完成订单，点击查看";
            // There are two clickable ranges, given as start/end pairs: the last 3 characters of
            // the base text and the last 4 of the whole string. With the lengths above these are
            // 17–20 and 31–35. Index 0 posts the go-to-grab event and index 1 the unsigned-tab
            // event.
            SpannableString spanString = SpanUtil.getSpanString(textOne, new SpanUtil.OnTextMoreClickListener() {
                @Override
                public void onTextClick(int index, View widget) {
                    if (index == 0)
                        EventBus.getDefault().post(new BaseEventMsg<>("eventmsg_goto_grab"));
                    else if (index == 1)
                        EventBus.getDefault().post(new BaseEventMsg<>("eventmsg_order_status_unsign"));
                }
            }, new int[]{R.color.buttoncolor, R.color.buttoncolor}, new int[]{text.length() - 3, text.length(), textOne
                    .length() - 4, textOne.length()});
            showEmpty(mList, spanString);
        } else {// 刷新界面
            String text = getString(R.string.order_empty, TimeStampUtil.formatDatas("HH:mm", System.currentTimeMillis()));
            SpannableString spanString = SpanUtil.getSpanString(text, R.color.buttoncolor, text.length() - 3, text.
                    length(), new SpanUtil.OnTextClickListener() {
                @Override
                public void onTextClick(View widget) {
                    EventBus.getDefault().post(new BaseEventMsg<>("eventmsg_goto_grab"));
                }
            });
            showEmpty(mList, spanString);
        }
    }

    /**
     * Stops the background service and releases the sound pool, but only while the host activity
     * is not finishing.
     */
    private void closeFeedBackService() {
        if (!getActivity().isFinishing()) {
            Intent i = new Intent(getActivity(), LongRunningService.class);
            getActivity().stopService(i);
            if (SoundUtils.soundPool != null) {
                SoundUtils.soundPool.release();
            }
        }
    }

    /**
     * Sets the pull labels for both ends, then wires the share footers on the unordered tab only.
     * On other tabs the footer fields stay null, so the footer callbacks must only arrive for the
     * unordered tab.
     */
    private void initListView() {
        // 设置上下拉刷新显示的内容.
        ILoadingLayout startLabels = mPtrSc.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");// 下拉刷新提示
        startLabels.setRefreshingLabel("正在载入...");// 刷新时提示
        startLabels.setReleaseLabel("放开刷新...");// 松开刷新提示
        ILoadingLayout endLabels = mPtrSc.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉刷新...");// 上拉刷新提示
        endLabels.setRefreshingLabel("正在载入...");// 刷新时提示
        endLabels.setReleaseLabel("放开刷新...");// 松开刷新提示
        if (status == OrderNewFragment.ORDER_STATUS_UNORDER) {
            mLlShareRecord.setVisibility(View.VISIBLE);
            //消费者
            mTvConsumerAward = (TextView) mView.findViewById(R.id.tv_award2);
            mTvConsumerNum = (TextView) mView.findViewById(R.id.tv_num2);
            mLvConsumer = (NoScrollListView) mView.findViewById(R.id.lv_footer2);
            mTvConsumerTips = (TextView) mView.findViewById(R.id.tv_consumer_tips);
            mLvConsumer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    MyShareRecordListActivity.jumpTo(getContext());
                }
            });
            //工人
            mTvWorkerAward = (TextView) mView.findViewById(R.id.tv_award1);
            mTvWorkerNum = (TextView) mView.findViewById(R.id.tv_num1);
            mLvworker = (NoScrollListView) mView.findViewById(R.id.lv_footer1);
            mTvWorkerTips = (TextView) mView.findViewById(R.id.tv_worker_tips);
            mLvworker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    MyInviteWorkerListActivity.jumpTo(getContext());
                }
            });
            // Only the worker tips text uses this fragment as its click listener, and onClick
            // handles only that id.
            mTvWorkerTips.setOnClickListener(this);
        } else
            mLlShareRecord.setVisibility(View.GONE);
    }


    /**
     * Set in initView from UserManage; MyAdapter.getView reads it for every row.
     */
    LoginInfo loginInfo;

    @Override
    public void onClick(View view) {
        // Dials a fixed number through SystemUtils when the worker tips text is tapped.
        if (view.getId() == R.id.tv_worker_tips) {
            SystemUtils.toCallPhone(getContext(), "13800000000");
        }
    }

    /**
     * 计算时间差 传入格式 yyyy-MM-dd HH:mm:ss
     */
    public double testString2Date(String strDate, String endTime) {
        Log.w("jg==", strDate + " " + endTime);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date start_date;
        Date end_date;
        try {
            start_date = df.parse(strDate);
            end_date = df.parse(endTime);
            // Dividing by 1000 truncates milliseconds before the subtraction.
            long l_start = start_date.getTime() / 1000;
            long l_end = end_date.getTime() / 1000;
            return l_end - l_start;

        } catch (Exception e) {
            e.printStackTrace();
            return 2;
        }
    }

    /**
     * Started after a successful sign-in and stopped by closeFeedBackService after completion.
     */
    private void openFeedBackService() {
        Intent i = new Intent(getActivity(), LongRunningService.class);
        getActivity().startService(i);
    }


    /**
     * Starts location for the GPS request code, whatever the user granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_GPS) {
            MapManager.getInstance().startLocation(getActivity());
        }
    }

    /**
     * The sign-in and completion screens both use REQUEST_QIANDAO, so onActivityResult tells them
     * apart by result code alone.
     */
    public static final int REQUEST_QIANDAO = 101;
    public static final int REQUEST_DETAIL = 102;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A sign-in result starts the service and moves the user to the awaiting-feedback tab. A
        // completion result stops it and moves to the complete tab. Any other result code does
        // nothing.
        if (requestCode == REQUEST_QIANDAO) {
            if (resultCode == QianDaoActivity.RESULT_BACK) {
                openFeedBackService();
                ToastUtil.show("签到成功！");
                EventBus.getDefault().post(new BaseEventMsg<>("eventmsg_order_status_unfeedback"));
            } else if (resultCode == WancActivity.RESULT_BACK) {
                closeFeedBackService();
                ToastUtil.show("已完成！在完成列表查看状态");
                EventBus.getDefault().post(new BaseEventMsg<>("eventmsg_order_status_complete"));
            }
        } else if (requestCode == REQUEST_DETAIL) {

            // The detail screen returns the row index it was opened with (0 if missing) and the
            // updated order, which replaces that row's order. The index is the position at launch
            // time.
            if (resultCode == Activity.RESULT_OK && data != null) {
                int index = data.getIntExtra("index", 0);
                OrderBean order = (OrderBean) data.getSerializableExtra("data");

                mList.get(index).setOrder(order);
                adapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Runs on the main thread, so it may touch the adapter and views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEventMsg(BaseEventMsg msg) {
        switch (msg.getType()) {
            // A new location fix only triggers a redraw; getView works out the distance to the
            // current location again for each row.
            case "eventmsg_get_location": {//定位成功，更新下当前位置距离
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            break;
            case "eventmsg_order_update_calllog": {//收到来电通知

                LogUtils.d("AAAAA", "收到通知");

                // A call-log event reloads only the unsigned tab, and only when it already has
                // rows; it also clears OrderNewFragment's refresh flag.
                if (status == OrderNewFragment.ORDER_STATUS_UNSIGN) {
                    //已接单列表
                    if (adapter != null && adapter.getCount() > 0) {
                        OrderNewFragment.isRefreshCallLog = false;
                        LogUtils.d("AAAAA", "，更新已接单列表");
                        refreshData();
                    }
                }
            }
            break;
        }
    }

    /**
     * After the base class's retry, reloads page 1 with the loading view.
     */
    @Override
    public void retry() {
        super.retry();
        page = 1;
        netPost(page, true);
    }

    /**
     * The presenter confirmed the set-out for this row. Setting isSetOut to 1 makes the next draw
     * show the sign-in button, and location uploading is switched on.
     */
    @Override
    public void onChangeSetOut(int index) {
        mList.get(index).getOrder().setIsSetOut(1);
        adapter.notifyDataSetChanged();
        MapManager.getInstance().setmEnableUploadLocation(true);
    }

    @Override
    public void onTackOrdersSuccess(final Task task) {

        // last is the order's begin time in epoch milliseconds. Taking it modulo 1,000,000,000
        // keeps it below the int range, so the cast cannot overflow. For example, 1234567890123
        // gives i = 567890123, and the alarms use request codes 567890124 and 567890125.
        long last = TimeDataUtils.stringToLong(task.getOrder().getBeginTime(), "yyyy-MM-dd HH:mm:ss");
        int i = (int) (last % 1000000000);

        // Alarms are set only for future orders. If the start is more than 2 hours (7,200,000 ms)
        // away, both reminders are set; otherwise only the first. For example, a start 3 hours
        // away fires at now+1h and now+2h, while a start 90 minutes away fires only at now+1h.
        if (last > System.currentTimeMillis()) {
            if (last - System.currentTimeMillis() > 2 * 60 * 60 * 1000L) {
                addCallRemind1(task, i + 1);
                addCallRemind2(task, i + 2);
            } else {
                addCallRemind1(task, i + 1);
            }
        }
        // Posts the unsigned-tab event carrying the customer's phone number, then stops the
        // new-order sound.
        EventBus.getDefault().post(new BaseEventMsg<>("eventmsg_order_status_unsign", task.getOrder().getTelephoneNum()));

        SoundUtils.releasePlayer();

    }

    /**
     * The count shows the full list size, but the footer lists at most its first 5 entries,
     * through a subList view of the received list.
     */
    @Override
    public void onGetShareConsumerList(List<String> list) {
        if (list != null && !list.isEmpty()) {
            mTvConsumerNum.setText("数量：" + list.size());
            FooterAdapter footerAdapter = new FooterAdapter(getContext(), list.size() > 5 ? list.subList(0, 5) : list);
            mLvConsumer.setAdapter(footerAdapter);
            mLvConsumer.setVisibility(View.VISIBLE);
            mTvConsumerTips.setVisibility(View.GONE);
        } else {
            mTvConsumerNum.setText("数量：0");
            mLvConsumer.setVisibility(View.GONE);
            mTvConsumerTips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Count and income come from the entity rather than from the list size. The footer shows at
     * most 5 workers, and a null or empty list shows the tips text instead.
     */
    @Override
    public void onGetShareWorkerList(InviteEntity entity) {
        List<LoginInfo> list = entity.getList();
        mTvWorkerNum.setText("数量：" + entity.getWorkerNum());
        mTvWorkerAward.setText("收入：" + entity.getIncome());
        if (list != null && !list.isEmpty()) {
            FooterInviteWorkerAdapter footerAdapter = new FooterInviteWorkerAdapter(getContext(),
                    list.size() > 5 ? list.subList(0, 5) : list);
            mLvworker.setAdapter(footerAdapter);
            mLvworker.setVisibility(View.VISIBLE);
            mTvWorkerTips.setVisibility(View.GONE);
        } else {
            mLvworker.setVisibility(View.GONE);
            mTvWorkerTips.setVisibility(View.VISIBLE);
        }
    }

    // 提醒一：一小时后触发
    private void addCallRemind1(Task task, int requestCode) {
        Intent intent = new Intent();
        intent.setAction("com.zenvitra.tchengitem.CALL_REMIND_ACTION");
        Bundle bundle = new Bundle();
        bundle.putSerializable("task", task);
        bundle.putInt("flag", 1);
        intent.putExtra("data", bundle);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        long triggerAt = System.currentTimeMillis() + 60 * 60 * 1000L;
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        // From API 23 the alarm may fire in Doze, from API 19 it is exact, and earlier versions
        // use plain set, which was exact on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
        }
    }

    // 提醒二：服务开始前一小时触发
    private void addCallRemind2(Task task, int requestCode) {
        long beginTime = TimeDataUtils.stringToLong(task.getOrder().getBeginTime(), "yyyy-MM-dd HH:mm:ss");
        Intent intent = new Intent();
        intent.setAction("com.zenvitra.tchengitem.CALL_REMIND_ACTION");
        Bundle bundle = new Bundle();
        bundle.putSerializable("task", task);
        bundle.putInt("flag", 2);
        intent.putExtra("data", bundle);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        long triggerAt = beginTime - 60 * 60 * 1000L;
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
        }
    }

    /**
     * Draws each task as a card. It holds the same ArrayList object as mList, so changes made
     * through mList appear after notifyDataSetChanged.
     */
    class MyAdapter extends BaseAdapter {

        int black;
        int black9;

        private ArrayList<Task> list;
        private Context context;

        public MyAdapter(Context context, ArrayList<Task> list) {
            this.context = context;
            this.list = list;

            // The label and value colours are resolved once from the context given at construction
            // and reused by both setText helpers.
            black = ContextCompat.getColor(context, R.color.black);
            black9 = ContextCompat.getColor(context, R.color.black9);
        }

        @Override
        public int getCount() {
            return list != null ? list.size() : 0;
        }

        @Override
        public Task getItem(int position) {
            return list != null ? list.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * One holder field is reused by every getView call and reassigned at the start of each;
         * the click listeners capture the local task and orderInfo instead.
         */
        ViewHolder viewHolder = null;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                viewHolder = new ViewHolder();
                // Inflates with a null parent, so the root's layout parameters from the XML are
                // not applied.
                convertView = LayoutInflater.from(context).inflate(R.layout.pageadapter, null);

                viewHolder.info_address = (TextView) convertView.findViewById(R.id.info_address);
                viewHolder.info_time = (TextView) convertView.findViewById(R.id.info_time);
                viewHolder.tvOrderType = (TextView) convertView.findViewById(R.id.tv_order_type);
                viewHolder.tvOrderAmount = (TextView) convertView.findViewById(R.id.tv_order_amount);
                viewHolder.submit = (Button) convertView.findViewById(R.id.submit);
                viewHolder.info_content = (TextView) convertView.findViewById(R.id.info_content);
                viewHolder.tvCurDistance = (TextView) convertView.findViewById(R.id.tv_cur_distance);
                viewHolder.tvCalled = (TextView) convertView.findViewById(R.id.tv_called);
                viewHolder.tvDetail = (TextView) convertView.findViewById(R.id.tv_detail);
                viewHolder.ivSettled = (ImageView) convertView.findViewById(R.id.iv_settled);
                viewHolder.tvPaymentDate = (TextView) convertView.findViewById(R.id.tv_payment_date);
                viewHolder.tvScore = (TextView) convertView.findViewById(R.id.tv_score);
                viewHolder.llAmount = (LinearLayout) convertView.findViewById(R.id.ll_amount);
                viewHolder.tvTimeRemark = (TextView) convertView.findViewById(R.id.tv_time_remark);
                viewHolder.llTimeRemark = (LinearLayout) convertView.findViewById(R.id.ll_time_remark);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final Task task = getItem(position);
            final OrderBean orderInfo = task.getOrder();

            if (orderInfo != null) {

                index_array = orderInfo.getPaymentType();

                // An empty type description is shown as "其他".
                String orderTypeDesc = TextUtils.isEmpty(orderInfo.getOrderTypeDesc()) ? "其他" : orderInfo.getOrderTypeDesc();
                setText(viewHolder.tvOrderType, "服务类型：", orderTypeDesc);

                setText(viewHolder.info_address, "地点：", orderInfo.getAddress());

                String beginTime = orderInfo.getBeginTime();
                // For the yyyy-MM-dd HH:mm:ss format, index 5 skips the year and its dash, and the
                // last colon cuts off the seconds, leaving "MM-dd HH:mm".
                setText(viewHolder.info_time, "时间：", beginTime.substring(5, beginTime.lastIndexOf(":")));

                if (new OrderUtils(orderInfo).isCashPay()) {
                    viewHolder.tvOrderAmount.setVisibility(View.VISIBLE);
                    setText(viewHolder.tvOrderAmount, "金额：", "￥" + orderInfo.getAmount());
                } else
                    viewHolder.tvOrderAmount.setVisibility(View.GONE);

                // The server distance set first is overwritten at once by the distance from the
                // login coordinates. Under 1000 m it shows in metres, otherwise in truncated
                // kilometres, so 2750 m shows as "2公里".
                setText(viewHolder.info_content, "距离：", orderInfo.getDistance() / 1000 + "公里");
                float v = MapUtils.getDistance(Double.parseDouble(loginInfo.getLatitude()), Double.parseDouble(loginInfo
                        .getLongitude()), orderInfo.getLatitude(), orderInfo.getLongitude());
                if (v < 1000) {
                    setText(viewHolder.info_content, "距离：", (int) v + "米");
                } else {
                    setText(viewHolder.info_content, "距离：", (int) (v / 1000) + "公里");
                }
                // Distance from the live location; a result of 0 or less hides the line.
                int distance = MapUtils.getDistance(MapManager.getInstance().getCurLatLng(), orderInfo.getLatitude(), orderInfo
                        .getLongitude());
                if (distance > 0) {
                    viewHolder.tvCurDistance.setVisibility(View.VISIBLE);
                    if (distance < 1000) {
                        setText(viewHolder.tvCurDistance, "距当前位置：", distance + "米");
                    } else {
                        setText(viewHolder.tvCurDistance, "距当前位置：", (distance / 1000) + "公里");
                    }
                } else
                    viewHolder.tvCurDistance.setVisibility(View.GONE);
            }
            if (orderInfo == null) {
                return convertView;// a task without its order: nothing more of it to show
            }

            // The button text and visibility depend on the tab. On the unsigned tab, "出发" becomes
            // "签到" once isSetOut is 1. A settlement value of 2 shows the settled badge on every
            // tab except unordered.
            if (status == OrderNewFragment.ORDER_STATUS_UNORDER) {
                viewHolder.submit.setVisibility(View.VISIBLE);
                viewHolder.ivSettled.setVisibility(View.GONE);
                viewHolder.submit.setText("接受");
            } else if (status == OrderNewFragment.ORDER_STATUS_UNSIGN) {
                if (orderInfo.getIsSettlement() == 2) {
                    viewHolder.ivSettled.setVisibility(View.VISIBLE);
                } else
                    viewHolder.ivSettled.setVisibility(View.GONE);
                if (orderInfo.getIsSetOut() == 1)
                    viewHolder.submit.setText("签到");
                else
                    viewHolder.submit.setText("出发");
                viewHolder.submit.setVisibility(View.VISIBLE);
            } else if (status == OrderNewFragment.ORDER_STATUS_UNFEEDBACK) {
                if (orderInfo.getIsSettlement() == 2) {
                    viewHolder.ivSettled.setVisibility(View.VISIBLE);
                } else
                    viewHolder.ivSettled.setVisibility(View.GONE);
                viewHolder.submit.setVisibility(View.VISIBLE);
                viewHolder.submit.setText("完工");
            } else if (status == OrderNewFragment.ORDER_STATUS_COMPLETE) {
                if (orderInfo.getIsSettlement() == 2) {
                    viewHolder.ivSettled.setVisibility(View.VISIBLE);
                } else
                    viewHolder.ivSettled.setVisibility(View.GONE);
                if (!orderInfo.isComment()) {
                    viewHolder.submit.setVisibility(View.VISIBLE);
                    viewHolder.submit.setText("邀请客户评价");
                } else {
                    viewHolder.submit.setVisibility(View.GONE);
                }
            } else {
                viewHolder.submit.setVisibility(View.GONE);
                if (orderInfo.getIsSettlement() == 2) {
                    viewHolder.ivSettled.setVisibility(View.VISIBLE);
                } else
                    viewHolder.ivSettled.setVisibility(View.GONE);
            }

            // The called tag shows only when the call log list exists but is empty; a null or
            // non-empty list hides it.
            if (task.getCallLogList() != null && task.getCallLogList().isEmpty()) {
                if (task.getCallLogList().isEmpty()) {
                    viewHolder.tvCalled.setVisibility(View.VISIBLE);
                }
            } else
                viewHolder.tvCalled.setVisibility(View.GONE);

            // The listener is set again on every bind, so a recycled view never acts on the task
            // it showed before.
            viewHolder.submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (status == OrderNewFragment.ORDER_STATUS_UNORDER) {
                        mPresenter.tackOrders(task);
                    } else if (status == OrderNewFragment.ORDER_STATUS_UNSIGN) {
                        if (orderInfo.getIsSetOut() == 1) {

                            // Without a current fix the tap does nothing. Otherwise the metre
                            // distance is divided by 1000, and sign-in opens only when it is under
                            // 2 km; 1500 m gives 1.5 and passes.
                            LatLng orderLatLng = MapManager.getInstance().getCurLatLng();
                            if (orderLatLng != null) {
                                float distance = MapUtils.getDistance(orderLatLng, orderInfo.getLatitude(), orderInfo.getLongitude
                                        ()) / 1000;
                                if (distance < 2) {
                                    Intent intent = new Intent(getActivity(), QianDaoActivity.class);
                                    intent.putExtra("address", MapManager.getInstance().getCurrentAddress());
                                    intent.putExtra("longitude", orderLatLng.longitude);
                                    intent.putExtra("latitude", orderLatLng.latitude);
                                    intent.putExtra("id", task.getId());
                                    intent.putExtra("orderNum", orderInfo.getOrderNum());
                                    intent.putExtra("data", orderInfo);
                                    startActivityForResult(intent, REQUEST_QIANDAO);
                                } else {
                                    ToastUtil.show("未到达指定地点，请到达后再签到");
                                }
                            }
                        } else {
                            // Not yet set out: the presenter is asked to record it, and it reports
                            // back through onChangeSetOut with this position.
                            mPresenter.changeSetOut(orderInfo.getOrderNum(), position);
                        }
                    } else if (status == OrderNewFragment.ORDER_STATUS_UNFEEDBACK) {
                        // The completion screen reuses REQUEST_QIANDAO; its result code sends it
                        // to the completion branch of onActivityResult.
                        Intent intent = new Intent(getActivity(), WancActivity.class);
                        intent.putExtra("id", task.getId());
                        intent.putExtra("orderNum", orderInfo.getOrderNum());
                        intent.putExtra("paytype", orderInfo.getPaymentType());
                        intent.putExtra("fangxinImageTmp", orderInfo.getFangxinImageTmp());
                        startActivityForResult(intent, REQUEST_QIANDAO);
                    } else if (status == OrderNewFragment.ORDER_STATUS_COMPLETE) {
                        // Opens the detail screen with the code view enabled, on the same request
                        // code as a row tap, so its returned order also replaces this row.
                        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                        intent.putExtra("index", position);
                        intent.putExtra("task", getItem(position));
                        intent.putExtra("isViewCode", true);
                        startActivityForResult(intent, REQUEST_DETAIL);
                    }
                }
            });

            // A tap on the row opens the detail screen; onActivityResult then writes the returned
            // order back at this position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                    intent.putExtra("index", position);
                    intent.putExtra("task", getItem(position));
                    startActivityForResult(intent, REQUEST_DETAIL);
                }
            });

            // An empty payment date still gets a label, with a single-space value. Otherwise
            // substring(5, 10) takes "MM-dd" from a yyyy-MM-dd prefix.
            if (TextUtils.isEmpty(orderInfo.getPaymentDate())) {
                setText(viewHolder.tvPaymentDate, "打款日期：", "");
            } else {
                String paymentDate = orderInfo.getPaymentDate();
                setText(viewHolder.tvPaymentDate, "打款日期：", paymentDate.substring(5, 10));
            }
            //订单得分：奖励或扣分
            if (orderInfo.getOrderTypeScore() == 0) {
                viewHolder.tvScore.setVisibility(View.GONE);
            } else if (orderInfo.getOrderTypeScore() > 0) {
                viewHolder.tvScore.setVisibility(View.VISIBLE);
                setText(viewHolder.tvScore, context.getString(R.string.order_socre_award), "" + orderInfo.getOrderTypeScore());
            } else {
                viewHolder.tvScore.setVisibility(View.VISIBLE);
                setText(viewHolder.tvScore, context.getString(R.string.order_socre_punishment), "" + Math.abs(orderInfo
                        .getOrderTypeScore()));
            }

            // The amount row is shown when the score or the cash amount is visible, so this must
            // run after both have been set.
            if (viewHolder.tvScore.getVisibility() == View.VISIBLE || viewHolder.tvOrderAmount.getVisibility() == View
                    .VISIBLE)
                viewHolder.llAmount.setVisibility(View.VISIBLE);
            else
                viewHolder.llAmount.setVisibility(View.GONE);

            // The first remark whose key contains "时间要求" is shown, and getView returns at once. If
            // none matches, the row is hidden when the loop reaches the last entry.
            if (orderInfo.getDynamicRemark() != null && !orderInfo.getDynamicRemark().isEmpty()) {
                for (int i = 0; i < orderInfo.getDynamicRemark().size(); i++) {
                    String key = orderInfo.getDynamicRemark().get(i).getKey();
                    String value = orderInfo.getDynamicRemark().get(i).getValue();
                    if (!TextUtils.isEmpty(key) && key.contains("时间要求")) {
                        viewHolder.llTimeRemark.setVisibility(View.VISIBLE);
                        setText(viewHolder.tvTimeRemark, key + "：", value, R.color.c_5e851c);
                        return convertView;
                    }
                    if (i == orderInfo.getDynamicRemark().size() - 1) {
                        viewHolder.llTimeRemark.setVisibility(View.GONE);
                    }
                }
            } else {
                viewHolder.llTimeRemark.setVisibility(View.GONE);
            }

            return convertView;
        }

        /**
         * 设置文字拼接
         */
        private void setText(TextView textView, String content1, String content2) {
            // An empty value becomes a single space, so the label still renders. The label is
            // drawn in black9 and the value in black.
            content2 = TextUtils.isEmpty(content2) ? " " : content2;
            textView.setText(new SpanUtils().append(content1).setForegroundColor(black9).append(content2).setForegroundColor
                    (black).create());
        }

        /**
         * 设置文字拼接
         */
        private void setText(TextView textView, String content1, String content2, int color) {
            // Same as the two-part form, but the value colour is a resource id resolved on each
            // call.
            content2 = TextUtils.isEmpty(content2) ? " " : content2;
            textView.setText(new SpanUtils().append(content1).setForegroundColor(black9).append(content2)
                    .setForegroundColor(ContextCompat.getColor(context, color)).create());
        }


        /**
         * Views of one card, looked up once per inflated view and stored in its tag.
         */
        class ViewHolder {
            TextView info_address;
            TextView info_time;
            TextView tvOrderType;//订单类型
            TextView tvOrderAmount;//订单金额
            Button submit;
            TextView info_content;

            TextView tvCurDistance;
            TextView tvCalled;
            TextView tvDetail;
            ImageView ivSettled;
            TextView tvPaymentDate;
            TextView tvScore;
            LinearLayout llAmount;
            LinearLayout llTimeRemark;
            TextView tvTimeRemark;
        }
    }
}
