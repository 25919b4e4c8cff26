/*
 * Shows a paged, pull-to-refresh list of orders, either ordinary grab orders or high-quality
 * orders depending on the "type" argument, with optional filters for a picked address and a picked
 * time. refreshData and requestList ask the presenter for a page, and the presenter answers
 * through onUpdateData. onUpdateData fills the adapter and starts a bus and a ride route search
 * per order; MyRouteSeachListener stores those results in two maps the adapter also holds, keyed
 * by order number. Grabbing runs grab, then for high-quality lists getUserOrderConfig and
 * onGetUserConfig, then grabOrder, ending in onGrabSuccess or onGrabFailed, whose error codes
 * choose a dialog and its confirm action. initData sets the adapter on the list that initView
 * looks up, so it relies on initView having run first.
 */
package com.zenvitra.tchengitem.ui.grab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvitra.baselib.base.BaseEventMsg;
import com.zenvitra.baselib.net.ApiException;
import com.zenvitra.data.MapManager;
import com.zenvitra.entity.HelpServiceEntity;
import com.zenvitra.entity.LoginInfo;
import com.zenvitra.entity.OrderBean;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.BaseFragment;
import com.zenvitra.tchengitem.ui.MainActivity;
import com.zenvitra.tchengitem.ui.grab.adapter.GrabListAdapter;
import com.zenvitra.tchengitem.ui.grab.presenter.GrabListPresenter;
import com.zenvitra.tchengitem.ui.my.activity.MyScoreActivity;
import com.zenvitra.tchengitem.ui.my.info.activity.IdCardInfoActivity;
import com.zenvitra.tchengitem.ui.my.info.activity.MyEquipmentActivity;
import com.zenvitra.tchengitem.ui.my.info.activity.PerfectInfoActivity;
import com.zenvitra.tchengitem.ui.my.margin.activity.MarginUpgradeActivity;
import com.zenvitra.tchengitem.ui.order.ShareActivity;
import com.zenvitra.tchengitem.ui.order.fragment.OrderNewFragment;
import com.zenvitra.tchengitem.widget.CustomDialog;
import com.zenvitra.util.OrderUtils;
import com.zenvitra.util.TimeStampUtil;
import com.zenvitra.util.ToastUtil;
import com.zenvitra.util.UMengUtils;
import com.zenvitra.util.UserManage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import pickerview.PickerUils;
import pickerview.view.TimePickerView;

import utils.LogUtils;
import utils.SystemUtils;

import widget.CommonDialog;

public class GrabListFragment extends BaseFragment<GrabListPresenter> implements GrabListPresenter.GrabListView, View.OnClickListener {

    /**
     * Bus and ride route results keyed by order number. The same map instances are handed to the
     * adapter in initData, so entries put here reach the rows after notifyDataSetChanged. They are
     * cleared only when page 1 loads.
     */
    private Map<String, BusRouteResult> busRouteResultMap;
    private Map<String, RideRouteResult> rideRouteResultMap;

    /**
     * Read from the arguments in initData. It decides which presenter list call is made, which
     * analytics event a grab click logs, and whether a grab first checks the user's high-quality
     * config.
     */
    private int type;//1抢单  2优质单
    private PullToRefreshListView listview;

    /**
     * Stores the list type in the fragment arguments so that initData can read it back, including
     * after the system recreates the fragment.
     */
    public static GrabListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        GrabListFragment fragment = new GrabListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again it reloads from page 1. The chosen address and
        // time filters are kept.
        if (!hidden) {
            refreshData();
        }
    }

    /**
     * 1-based page index. A pull-up increments it before requesting, refreshData resets it to 1,
     * and onUpdateData checks it to decide between replacing and appending rows.
     */
    private int page = 1;
    private GrabListAdapter adapter;
    /**
     * Full "yyyy-MM-dd HH:mm" string from the time picker, passed unchanged to the presenter; null
     * means no time filter.
     */
    private String selTime;
    private TextView tvSelAddress, tvSelTime;
    private Button btnReset;

    @Override
    protected void initView(View root) {
        LogUtils.d(TAG, "initView()");
        tvSelAddress = (TextView) root.findViewById(R.id.tv_sel_address);
        tvSelTime = (TextView) root.findViewById(R.id.tv_sel_time);
        btnReset = (Button) root.findViewById(R.id.btn_reset);
        listview = (PullToRefreshListView) root.findViewById(R.id.listview);
        mLoadingLayout = root.findViewById(R.id.fl_data);
        initListView();
        // BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: after the first load page is 1, so a pull-up requests page 2, and
                // onUpdateData then appends that page instead of replacing the list.
                page++;
                requestList();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), GrabOrderDetailActivity.class);
                // The refresh header of the pull-to-refresh list takes position 0, so clicked
                // position 1 maps to adapter item 0. The detail screen always receives type 1,
                // whatever this fragment's type is.
                intent.putExtra("orderInfo", adapter.getItem(position - 1));
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        tvSelTime.setOnClickListener(this);
        tvSelAddress.setOnClickListener(this);
        btnReset.setOnClickListener(this);
    }

    // 初始化下拉/上拉刷新的提示文字
    private void initListView() {
        ILoadingLayout startLabels = listview.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");
        startLabels.setRefreshingLabel("正在载入...");
        startLabels.setReleaseLabel("放开刷新...");

        ILoadingLayout endLabels = listview.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉刷新...");
        endLabels.setRefreshingLabel("正在载入...");
        endLabels.setReleaseLabel("放开刷新...");
    }

    @Override
    protected void initData() {
        // Falls back to the ordinary grab list when no type argument was given.
        type = getArguments().getInt("type", GrabFragment.TYPE_GRAB);
        busRouteResultMap = new HashMap<>();
        rideRouteResultMap = new HashMap<>();
        // The adapter receives the route maps by reference, so later puts by the route listeners
        // are visible to it.
        adapter = new GrabListAdapter(getActivity(), busRouteResultMap, rideRouteResultMap);
        listview.setAdapter(adapter);
        // Child-view clicks use the position directly with adapter.getItem, unlike the row click
        // above, which subtracts one.
        adapter.setOnItemChildClickListener((view, position) -> {
            OrderBean item = adapter.getItem(position);
            OrderUtils orderUtils = new OrderUtils(item);
            switch (view.getId()) {
                case R.id.iv_unfreeze_ticket_flag:
                    new CustomDialog.Builder().setLayoutResId(R.layout.dialog_order_ticket_explain).setOnBindViewListener(new CustomDialog.OnBindViewListener() {
                        @Override
                        public void bindView(CustomDialog helper, View v) {
                            TextView tv_title = v.findViewById(R.id.tv_title);
                            TextView tv_content = v.findViewById(R.id.tv_content);
                            tv_title.setText("抢此单可获得" + item.getActiveVolumeNum() + "张解冻券");
                            tv_content.setText("(说明：一张解冻券可以任意解冻一个已冻结订单)");
                        }
                    })
                            .setCancelable(true)
                            .setShowClose(true)
                            .build().show(getChildFragmentManager(), "dialog_ticket_ex");
                    break;
                case R.id.tv_grab:
                    // Logs a different analytics event for each list type before the shared grab
                    // flow starts.
                    if (type == GrabFragment.TYPE_GRAB) {
                        UMengUtils.addEvent("grab_click");
                    } else {
                        UMengUtils.addEvent("grab_excellent_click");
                    }
                    grab(item);
                    break;
                case R.id.iv_wage_help:
                    orderUtils.showWageDialog(getChildFragmentManager());
                    break;
                case R.id.tv_share:
                    UMengUtils.addEvent("order_share");
                    ShareActivity.jumpTo(getContext(), adapter.getItem(position));
                    break;
            }
        });
        // Initial load once the adapter and its listeners are in place.
        refreshData();
    }

    /**
     * 刷新列表数据
     */
    public void refreshData() {
        page = 1;
        requestList();
    }

    /**
     * Does nothing while the presenter is null. Both branches pass the same page, the picked
     * location (null when none) and the picked time.
     */
    private void requestList() {
        if (mPresenter != null) {
            if (type == GrabFragment.TYPE_GRAB) {
                mPresenter.getGrabOrderList(page, latLng, selTime);
            } else {
                mPresenter.getGrabExcellentOrderList(page, latLng, selTime);
            }
        }
    }

    @Override
    protected GrabListPresenter initPresenter() {
        return new GrabListPresenter();
    }

    @Override
    public void onUpdateData(List<OrderBean> datas) {
        if (datas != null) {
            LatLonPoint start;
            // Route start point, in order of priority: the picked address, then the current map
            // location, then the coordinates stored in the login profile, which are parsed from
            // strings. parseDouble throws if those strings are null or not numeric.
            if (latLng != null) {//优先使用选择的地址定位去计算
                start = new LatLonPoint(latLng.latitude, latLng.longitude);
            } else if (MapManager.getInstance().getCurLatLng() != null) {
                LatLng objLat = MapManager.getInstance().getCurLatLng();
                start = new LatLonPoint(objLat.latitude, objLat.longitude);
            } else {
                LoginInfo userInfo = UserManage.getInstance().getLoginUserInfo();
                start = new LatLonPoint(Double.parseDouble(userInfo.getLatitude()), Double.parseDouble(userInfo.getLongitude()));
            }

            // On page 1 the old route results are discarded so rows from a previous list don't
            // keep stale routes, and the adapter data is replaced. Later pages keep the maps and
            // append.
            if (page == 1) {
                busRouteResultMap.clear();
                rideRouteResultMap.clear();
                for (int i = 0; i < datas.size(); i++) {
                    OrderBean bean = datas.get(i);
                    LatLonPoint end = new LatLonPoint(bean.getLatitude(), bean.getLongitude());
                    // Each order gets its own RouteSearch and listener bound to that order, so
                    // each asynchronous callback knows which order number to store under. Both
                    // searches share the same start and end points, and each result triggers an
                    // adapter refresh, so n orders cause up to 2n refreshes.
                    RouteSearch mRouteSearch = new RouteSearch(getContext());
                    MyRouteSeachListener listener = new MyRouteSeachListener(bean);
                    mRouteSearch.setRouteSearchListener(listener);
                    RouteSearch.FromAndTo mFromAndTo = new RouteSearch.FromAndTo(start, end);
                    RouteSearch.BusRouteQuery mQuery = new RouteSearch.BusRouteQuery(mFromAndTo, 0, MapManager.getInstance().getCurCity(), 1);
                    mRouteSearch.calculateBusRouteAsyn(mQuery);
                    //计算骑行距离
                    RouteSearch.RideRouteQuery rideQuery = new RouteSearch.RideRouteQuery(mFromAndTo);
                    mRouteSearch.calculateRideRouteAsyn(rideQuery);
                }
                // The data is set after the searches are launched. Their results arrive later
                // through the listener callbacks.
                adapter.setNewData(datas);
            } else {
                for (int i = 0; i < datas.size(); i++) {
                    OrderBean bean = datas.get(i);
                    LatLonPoint end = new LatLonPoint(bean.getLatitude(), bean.getLongitude());
                    RouteSearch mRouteSearch = new RouteSearch(getContext());
                    MyRouteSeachListener listener = new MyRouteSeachListener(bean);
                    mRouteSearch.setRouteSearchListener(listener);
                    RouteSearch.FromAndTo mFromAndTo = new RouteSearch.FromAndTo(start, end);
                    RouteSearch.BusRouteQuery mQuery = new RouteSearch.BusRouteQuery(mFromAndTo, 0, MapManager.getInstance().getCurCity(), 1);
                    mRouteSearch.calculateBusRouteAsyn(mQuery);
                    //计算骑行距离
                    RouteSearch.RideRouteQuery rideQuery = new RouteSearch.RideRouteQuery(mFromAndTo);
                    mRouteSearch.calculateRideRouteAsyn(rideQuery);
                }
                adapter.addDatas(datas);
            }
        }
        // Stops the refresh indicator even when the presenter delivered a null list.
        listview.onRefreshComplete();
        // Records the load time as "HH:mm" so it can be shown in the empty-list message.
        time = TimeStampUtil.formatDatas("HH:mm", System.currentTimeMillis());
        // Receives the adapter's whole list, not just this page, so an empty later page still
        // counts the rows already loaded.
        showEmpty(adapter.getDatas(), getString(R.string.grab_empty, time));
    }

    @Override
    public void onFailed(Throwable e) {
        // Ends the pull animation before the base class runs its failure handling.
        listview.onRefreshComplete();
        super.onFailed(e);
    }

    @Override
    public void retry() {
        // Retries the current page rather than resetting to page 1.
        super.retry();
        requestList();
    }

    /**
     * Location picked through SearchAddressActivity, or null when none is picked. It is sent as a
     * filter and also used as the route start point.
     */
    LatLng latLng;
    /**
     * Time of the last load in "HH:mm", set when the fragment is created and updated after each
     * load.
     */
    String time = TimeStampUtil.formatDatas("HH:mm", System.currentTimeMillis());

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_reset:
                // Clears both filters, their labels and the adapter's location, then reloads from
                // page 1.
                selTime = null;
                latLng = null;
                tvSelAddress.setText("");
                tvSelTime.setText("");
                adapter.updateLocation(null);
                refreshData();
                break;
            case R.id.tv_sel_address:
                // Request code 1001 is the one onActivityResult waits for to apply the chosen
                // address.
                SearchAddressActivity.jumpToForResult(this, 1001);
                break;
            case R.id.tv_sel_time:
                PickerUils.showTimePicker(getContext(), 0, 1, new PickerUils.PickerCallBack() {
                    @Override
                    public void timeCallBack(String selectedTime, TimePickerView tpv) {
                        selTime = selectedTime;
                        // For the "yyyy-MM-dd HH:mm" format, substring(5) drops the four-digit
                        // year and its dash, leaving "MM-dd HH:mm" for the label.
                        tvSelTime.setText(selTime.substring(5));
                        tpv.dismiss();
                        refreshData();
                    }
                }, "yyyy-MM-dd HH:mm", false, true, true, true, true, false);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {//选中地址
            // Missing "lat" or "lon" extras default to 0.
            latLng = new LatLng(data.getDoubleExtra("lat", 0), data.getDoubleExtra("lon", 0));
            tvSelAddress.setText(data.getStringExtra("address"));
            adapter.updateLocation(latLng);
            refreshData();
        }
    }

    /**
     * Stores search results for one order. Only the bus and ride callbacks do anything. Results
     * are stored without checking the result code i.
     */
    public class MyRouteSeachListener implements RouteSearch.OnRouteSearchListener {
        OrderBean _orderBean;

        public MyRouteSeachListener(OrderBean orderBean) {
            _orderBean = orderBean;
        }

        @Override
        public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
            busRouteResultMap.put(_orderBean.getOrderNum(), busRouteResult);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

        }

        @Override
        public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
            rideRouteResultMap.put(_orderBean.getOrderNum(), rideRouteResult);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_grab_list;
    }

    /**
     * Approval status 1 proceeds to grab, and 0 opens the profile-completion page. Any other value
     * shows a dialog with code 401, which has no case of its own, so its confirm button falls to
     * the default and fetches help service data.
     */
    private void grab(OrderBean bean) {
        //先检查用户审核，如未完善信息，则跳过做提示
        LoginInfo userInfo = UserManage.getInstance().getLoginUserInfo();
        if (userInfo.getApprovalStatus() == 1) {
            // For high-quality lists, the presenter first fetches the user's order config, and its
            // answer arrives in onGetUserConfig.
            if (type == GrabFragment.TYPE_GRAB_HIGHQUALITY) {//请求优先单配置，判断是否可以抢单
                mPresenter.getUserOrderConfig(bean);
            } else {
                mPresenter.grabOrder(bean);
            }
        } else if (userInfo.getApprovalStatus() == 0) {
            PerfectInfoActivity.jumpTo(getContext());
        } else {
            //审核不通过
            showFailedDialog(401, "账号未审核，无法参与抢单，请联系客服", bean);
        }
    }

    @Override
    public void onGetUserConfig(OrderBean orderBean) {
        // Decides from the cached login profile, not from the order. 1 grabs at once, 0 opens the
        // setup dialog, and any other value does nothing.
        LoginInfo userInfo = UserManage.getInstance().getLoginUserInfo();
        //判断是否已开通工人优先单
        if (userInfo.getIsExcellent() == 1) {
            mPresenter.grabOrder(orderBean);
        } else if (userInfo.getIsExcellent() == 0) {
            showExcellentDialog();
        }
    }

    /**
     * 显示开通优质单对话框
     */
    private void showExcellentDialog() {
        // Shows nothing unless this is the high-quality list.
        if (type == GrabFragment.TYPE_GRAB_HIGHQUALITY) {// 优质单列表
            LoginInfo info = UserManage.getInstance().getLoginUserInfo();
            new CustomDialog.Builder().setLayoutResId(R.layout.dialog_excellent_order)
                    .setOnBindViewListener(new CustomDialog.OnBindViewListener() {
                        @Override
                        public void bindView(CustomDialog dialog, View view) {
                            TextView tv_to_info = view.findViewById(R.id.tv_to_info);
                            TextView tv_to_tools = view.findViewById(R.id.tv_to_tools);
                            TextView tv_to_service = view.findViewById(R.id.tv_to_service);
                            TextView tv_order_num_status = view.findViewById(R.id.tv_order_num_status);
                            TextView tv_to_order_num = view.findViewById(R.id.tv_to_order_num);
                            // Identity status 2 shows as done and 1 as under review, and both
                            // disable the button. Any other value leaves the button enabled.
                            if (info.getIsIdentity() == 2) {
                                tv_to_info.setText("已完善");
                                tv_to_info.setEnabled(false);
                            } else if (info.getIsIdentity() == 1) {
                                tv_to_info.setText("审核中");
                                tv_to_info.setEnabled(false);
                            } else {
                                tv_to_info.setText("去完善");
                                tv_to_info.setEnabled(true);
                            }
                            // Shows as equipped only when all three items (clothes, toolkit and
                            // card) are present.
                            if (info.isWorkClothes() && info.isToolkit() && info.isWorkCard()) {
                                tv_to_service.setText("已配备");
                                tv_to_service.setEnabled(false);
                            } else {
                                tv_to_service.setText("联系客服配备");
                                tv_to_service.setEnabled(true);
                            }
                            // Shows the order-count step as done once the worker has 10 or more
                            // orders, for example 10 and not 9.
                            if (info.getWorkerOrderNum() >= 10) {
                                tv_order_num_status.setText("已完成");
                            } else {
                                tv_order_num_status.setText("待完成");
                            }
                        }
                    })
                    .addClickView(R.id.tv_to_info, R.id.tv_to_tools, R.id.tv_to_service, R.id.tv_to_order_num)
                    .setOnClickListener(new CustomDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(CustomDialog customDialog, ViewGroup helper, View view) {
                            // Dismisses the dialog before acting on whichever button was tapped.
                            customDialog.dismiss();
                            switch (view.getId()) {
                                case R.id.tv_to_info:// 完善信息
                                    UMengUtils.addEvent("grab_to_perfect_info");
                                    // Request code 1002 is not one of the codes onActivityResult
                                    // in this class acts on; it only handles 1001.
                                    IdCardInfoActivity.jumpToForResult(GrabListFragment.this, 1002);
                                    break;
                                case R.id.tv_to_tools:
                                    MyEquipmentActivity.jumpTo(getActivity());
                                    break;
                                case R.id.tv_to_service:// 配备
                                    mPresenter.getHelpServiceData();
                                    break;
                                case R.id.tv_to_order_num:
                                    EventBus.getDefault().post(new BaseEventMsg("eventmsg_goto_my"));
                                    break;
                            }
                        }
                    }).build().show(getChildFragmentManager(), "dialog_excellent");
        }
    }

    /**
     * Chooses the confirm label and, for some codes, the message text. 492 swaps "列如" for "例如" in
     * the server text. 495 replaces the message with one built from the order's margin level.
     * Unlisted codes keep "联系客服".
     */
    private void showFailedDialog(int code, String msg, OrderBean orderBean) {
        String confirm = "联系客服";
        switch (code) {
            case 492:
                msg = msg.replace("列如", "例如");
                confirm = "查看我的单量";
                break;
            case 496:
                confirm = "去赚积分";
                break;
            case 495:
                msg = "此订单需要" + orderBean.getMarginLevel() + "级保证金用户可抢";
                confirm = "立即缴纳";
                break;
        }
        // The dialog is shown before its click listener is attached.
        CommonDialog dialog = CommonDialog.newInstance(msg, new String[]{confirm, "取消"});
        dialog.show(getChildFragmentManager(), "dialog_failed");
        dialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onConfirmClick(DialogFragment dialog) {
                // 492 posts an event to open the "my" page, 496 opens the score page, and 495
                // opens margin upgrade at the order's level. The codes listed with
                // getHelpServiceData and every other code fetch help service data, which ends in a
                // phone call.
                switch (code) {
                    case 493:
                    case 494:
                    case 497:
                    case 498:
                        mPresenter.getHelpServiceData();
                        break;
                    case 492:
                        EventBus.getDefault().post(new BaseEventMsg("eventmsg_goto_my"));
                        break;
                    case 496:
                        MyScoreActivity.jumpTo(getContext());
                        break;
                    case 495:
                        MarginUpgradeActivity.jumpTo(getContext(), orderBean.getMarginLevel());
                        break;
                    default:
                        mPresenter.getHelpServiceData();
                        break;
                }
                // Dismisses the dialog after the chosen action has started.
                dialog.dismiss();
            }
        });
    }

    /**
     * 抢单成功回调
     */
    @Override
    public void onGrabSuccess(OrderBean orderBean, String msg) {
        // Removes the grabbed order from the visible list at once, then reloads page 1 from the
        // server.
        adapter.getDatas().remove(orderBean);
        adapter.notifyDataSetChanged();
        refreshData();
        // A message starting with "抢单成功" shows a toast and opens the main screen on the un-ordered
        // tab. Any other non-empty message opens the same tab with that message passed for a
        // dialog. An empty message leaves the user here.
        if (!TextUtils.isEmpty(msg) && msg.startsWith("抢单成功")) {
            ToastUtil.show(msg);
            Intent intent = new Intent(getContext(), MainActivity.class);
            intent.putExtra("flag", "1");
            intent.putExtra("pageIndex", 0);
            intent.putExtra("itemIndex", OrderNewFragment.ORDER_STATUS_UNORDER);
            startActivity(intent);
        } else if (!TextUtils.isEmpty(msg)) {
            Intent intent = new Intent(getContext(), MainActivity.class);
            intent.putExtra("flag", "1");
            intent.putExtra("pageIndex", 0);
            intent.putExtra("isShowDialog", true);
            intent.putExtra("msg", msg);
            intent.putExtra("itemIndex", OrderNewFragment.ORDER_STATUS_UNORDER);
            startActivity(intent);
        }
    }

    @Override
    public void onGrabFailed(OrderBean orderBean, Throwable throwable) {
        // The cast requires an ApiException; any other Throwable type would raise
        // ClassCastException here.
        ApiException e = (ApiException) throwable;
        int code = e.getErrorCode();
        // Code 202 only reloads the list, and 500 goes to the generic failure handling. Every
        // other code shows showFailedDialog with the server's message.
        if (code == 202) {
            refreshData();
        } else if (code == 500) {
            onFailed(throwable);
        } else {
            showFailedDialog(code, e.getMessage(), orderBean);
        }
    }

    @Override
    public void onGetHelpServiceData(HelpServiceEntity data) {
        if (data != null) {
            // Dials the phone number of the first attributed service entry. A null response or an
            // empty list shows a toast instead.
            if (data.getAttributionService() != null && !data.getAttributionService().isEmpty()) {
                SystemUtils.toCallPhone(getActivity(), data.getAttributionService().get(0).getPhoneNum());
            } else {
                ToastUtil.show("获取客服电话失败");
            }
        } else {
            ToastUtil.show("获取客服电话失败");
        }
    }
}
