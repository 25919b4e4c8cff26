/*
 * Shows a paginated, pull-to-refresh list of orders that carry tickets, loaded through the
 * presenter, and lets the user grab an order, read about the unfreeze tickets it grants, or share
 * it. When a page of orders arrives, an asynchronous bus and riding route search runs from one
 * start point to each order's location. Results go into two maps keyed by order number, which the
 * adapter shares, and the list is redrawn as each result lands. A grab outcome leads to the main
 * screen, a list reload, or a failure dialog whose confirm button depends on the error code. Every
 * list request passes the current page, latLng and selTime.
 */
package com.zenvitra.tchengitem.ui.grab;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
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
import com.zenvitra.baselib.base.BaseEventMsg;
import com.zenvitra.baselib.net.ApiException;
import com.zenvitra.data.MapManager;
import com.zenvitra.entity.HelpServiceDetailEntity;
import com.zenvitra.entity.HelpServiceEntity;
import com.zenvitra.entity.LoginInfo;
import com.zenvitra.entity.OrderBean;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.MvpNewActivity;
import com.zenvitra.tchengitem.databinding.ActivityTicketGrabListBinding;
import com.zenvitra.tchengitem.ui.MainActivity;
import com.zenvitra.tchengitem.ui.grab.adapter.GrabListAdapter;
import com.zenvitra.tchengitem.ui.grab.presenter.GrabBaseView;
import com.zenvitra.tchengitem.ui.grab.presenter.GrabListPresenter;
import com.zenvitra.tchengitem.ui.my.activity.MyScoreActivity;
import com.zenvitra.tchengitem.ui.my.info.activity.PerfectInfoActivity;
import com.zenvitra.tchengitem.ui.my.margin.activity.MarginUpgradeActivity;
import com.zenvitra.tchengitem.ui.order.ShareActivity;
import com.zenvitra.tchengitem.ui.order.fragment.OrderNewFragment;
import com.zenvitra.tchengitem.widget.CustomDialog;
import com.zenvitra.util.TimeStampUtil;
import com.zenvitra.util.ToastUtil;
import com.zenvitra.util.UMengUtils;
import com.zenvitra.util.UserManage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import utils.SystemUtils;

import widget.CommonDialog;

public class TicketOrderListActivity extends MvpNewActivity<GrabListPresenter, ActivityTicketGrabListBinding> implements GrabBaseView {
    /**
     * One-based page cursor. It is reset to 1 for a fresh load and incremented for load-more, and
     * onUpdateData reads it to decide between replacing and appending the list.
     */
    private int page = 1;
    LatLng latLng;
    /**
     * Clock text in HH:mm form, set at construction and refreshed after every data update.
     */
    String time = TimeStampUtil.formatDatas("HH:mm", System.currentTimeMillis());
    private GrabListAdapter adapter;
    /**
     * key为orderNum
     * value为BusRouteResult
     */
    private Map<String, BusRouteResult> busRouteResultMap;
    /**
     * Keyed by order number like the bus map. Both maps are passed to the adapter by reference, so
     * entries put by route callbacks show up after notifyDataSetChanged.
     */
    private Map<String, RideRouteResult> rideRouteResultMap;
    private String selTime;

    /**
     * Starts the activity with no extras, so every filter begins at its default.
     */
    public static void jumpTo(Context context) {
        Intent intent = new Intent(context, TicketOrderListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected GrabListPresenter initPresenter() {
        return new GrabListPresenter();
    }

    @Override
    protected void initView() {
        initTitle("抢券中心", true);
        // Points the inherited loading field at the data frame before any request runs, so the
        // later showEmpty and showSuccess calls have a target.
        mLoadingLayout = mBinding.flData;
        initListView();
        // BOTH turns on pull-down and pull-up together, matching the two callbacks of the listener
        // below.
        mBinding.listview.setMode(PullToRefreshBase.Mode.BOTH);
        mBinding.listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1, so onUpdateData clears the route maps and replaces
                // the list instead of appending.
                page = 1;
                mPresenter.getTicketGrabOrderList(page, latLng, selTime);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request, so the response is appended. For
                // example, after the first page, page becomes 2 and the results go through
                // addDatas.
                page++;
                mPresenter.getTicketGrabOrderList(page, latLng,selTime);
            }
        });
    }

    @Override
    protected void initData() {
        // The maps must exist before the adapter is built, because the adapter receives these same
        // instances.
        busRouteResultMap = new HashMap<>();
        rideRouteResultMap = new HashMap<>();
        adapter = new GrabListAdapter(this, busRouteResultMap, rideRouteResultMap);
        mBinding.listview.setAdapter(adapter);
        // One listener serves three child views told apart by id, and position picks the adapter
        // item for the tapped row.
        adapter.setOnItemChildClickListener((view, position) -> {
            OrderBean item = adapter.getItem(position);
            switch (view.getId()) {
                case R.id.tv_grab:
                    //抢单
                    UMengUtils.addEvent("grab_click");
                    LoginInfo loginUserInfo = UserManage.getInstance().getLoginUserInfo();
                    //1 审核通过 0 未审核
                    if (loginUserInfo.getApprovalStatus() == 1) {
                        mPresenter.grabOrder(item);
                    } else if (loginUserInfo.getApprovalStatus() == 0) {
                        PerfectInfoActivity.jumpTo(TicketOrderListActivity.this);
                    } else {
                        showFailedDialog(401, "账号未审核，无法参与抢单，请联系客服", item);
                    }
                    break;
                case R.id.iv_unfreeze_ticket_flag:
                    //解冻券说明
                    CustomDialog dialog = new CustomDialog.Builder()
                            .setLayoutResId(R.layout.dialog_order_ticket_explain)
                            .setOnBindViewListener(new CustomDialog.OnBindViewListener() {
                                @Override
                                public void bindView(CustomDialog dialog, View view) {
                                    TextView tvTitle = view.findViewById(R.id.tv_title);
                                    TextView tvContent = view.findViewById(R.id.tv_content);
                                    // The title uses the item's unfreeze ticket count, so an order
                                    // with 2 shows 2 in the title.
                                    tvTitle.setText("抢此单可获得" + item.getActiveVolumeNum() + "张解冻券");
                                    tvContent.setText("(说明：一张解冻券可以任意解冻一个已冻结订单)");
                                }
                            })
                            .setCancelable(true)
                            .setShowClose(true)
                            .build();
                    dialog.show(getSupportFragmentManager(), "dialog_ticket_ex");
                    break;
                case R.id.tv_share:
                    //分享
                    UMengUtils.addEvent("order_share");
                    ShareActivity.jumpTo(this,adapter.getItem(position));
                    break;
            }
        });
        // First load. page is still 1 here, so the response takes the replace path.
        mPresenter.getTicketGrabOrderList(page, latLng, selTime);
    }

    /**
     * Public entry for reloading from page 1. The null check skips the request when no presenter
     * exists yet.
     */
    public void refreshData(){
        page = 1;
        if (mPresenter != null) {
            mPresenter.getTicketGrabOrderList(page, latLng,selTime);
        }
    }


    @Override
    public void onUpdateData(List<OrderBean> datas) {
        if (datas != null) {
            // Start point priority: the explicit latLng, then the map manager's current location,
            // then the latitude and longitude strings from the login info, parsed as doubles.
            LatLonPoint startPoint;
            if (latLng != null) {
                startPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
            } else if (MapManager.getInstance().getCurLatLng() != null) {
                LatLng curLatLng = MapManager.getInstance().getCurLatLng();
                startPoint = new LatLonPoint(curLatLng.latitude, curLatLng.longitude);
            } else {
                LoginInfo loginInfo = UserManage.getInstance().getLoginUserInfo();
                startPoint = new LatLonPoint(Double.parseDouble(loginInfo.getLatitude()), Double.parseDouble(loginInfo.getLongitude()));
            }
            if (page == 1) {
                // Clearing both maps on page 1 drops route results left from the previous list
                // before new searches begin.
                busRouteResultMap.clear();
                rideRouteResultMap.clear();
                for (int i = 0; i < datas.size(); i++) {
                    OrderBean bean = datas.get(i);
                    LatLonPoint mEndPoint = new LatLonPoint(bean.getLatitude(), bean.getLongitude());//目的地
                    // Each order gets its own RouteSearch and a listener bound to that bean, so
                    // each callback knows which order number to store its result under.
                    RouteSearch mRouteSearch = new RouteSearch(this);
                    mRouteSearch.setRouteSearchListener(new MyRouteSeachListener(bean));
                    RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, mEndPoint);
                    // The bus query uses the city reported by MapManager. The bus and ride
                    // searches share the same start and end points.
                    RouteSearch.BusRouteQuery busRouteQuery = new RouteSearch.BusRouteQuery(fromAndTo, 0, MapManager.getInstance().getCurCity(), 1);
                    mRouteSearch.calculateBusRouteAsyn(busRouteQuery);
                    RouteSearch.RideRouteQuery rideRouteQuery = new RouteSearch.RideRouteQuery(fromAndTo);
                    mRouteSearch.calculateRideRouteAsyn(rideRouteQuery);
                }
                // The data is set right after the searches are launched. Route results arrive
                // later through the listener, which triggers another redraw.
                adapter.setNewData(datas);
            } else {
                for (int i = 0; i < datas.size(); i++) {
                    OrderBean bean = datas.get(i);
                    LatLonPoint mEndPoint = new LatLonPoint(bean.getLatitude(), bean.getLongitude());//目的地
                    RouteSearch mRouteSearch = new RouteSearch(this);
                    mRouteSearch.setRouteSearchListener(new MyRouteSeachListener(bean));
                    RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, mEndPoint);
                    RouteSearch.BusRouteQuery busRouteQuery = new RouteSearch.BusRouteQuery(fromAndTo, 0, MapManager.getInstance().getCurCity(), 1);
                    mRouteSearch.calculateBusRouteAsyn(busRouteQuery);
                    RouteSearch.RideRouteQuery rideRouteQuery = new RouteSearch.RideRouteQuery(fromAndTo);
                    mRouteSearch.calculateRideRouteAsyn(rideRouteQuery);
                }
                // Later pages keep the existing map entries and only add searches for the new
                // orders.
                adapter.addDatas(datas);
            }
        }
        // Runs even when datas is null, so the refresh indicator always stops.
        mBinding.listview.onRefreshComplete();
        time = TimeStampUtil.formatDatas("HH:mm", System.currentTimeMillis());
        // The empty check looks at the adapter's full data, not this page, so an empty later page
        // still leaves earlier rows visible.
        if (adapter.getDatas() == null || adapter.getDatas().isEmpty()) {
            showEmpty(R.drawable.empty_ticket_gray, "暂无带券订单，稍后再来看看");
        } else {
            showSuccess();
        }
    }

    /**
     * 抢单成功
     */
    @Override
    public void onGrabSuccess(OrderBean data, String msg) {
        // Removes the grabbed bean locally for an immediate redraw, then reloads page 1 from the
        // server.
        adapter.getDatas().remove(data);
        adapter.notifyDataSetChanged();
        //成功之后重新刷新数据
        page = 1;
        mPresenter.getTicketGrabOrderList(page, latLng, selTime);
        // A message starting with the success prefix shows a toast and opens the main screen on
        // the unordered tab, and this activity stays open. Any other non-empty message posts an
        // event, opens the main screen with a dialog flag and the message, and finishes this
        // activity. An empty message only triggers the reload.
        if (!TextUtils.isEmpty(msg) && msg.startsWith("抢单成功")) {
            ToastUtil.show(msg);
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("flag", "1");
            intent.putExtra("pageIndex", 0);
            intent.putExtra("itemIndex", OrderNewFragment.ORDER_STATUS_UNORDER);
            startActivity(intent);
        } else if (!TextUtils.isEmpty(msg)) {
            EventBus.getDefault().post(new BaseEventMsg<>("eventmsg_grab_ticket_order_success", msg));
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("flag", "1");
            intent.putExtra("pageIndex", 0);
            intent.putExtra("isShowDialog", true);
            intent.putExtra("msg", msg);
            intent.putExtra("itemIndex", OrderNewFragment.ORDER_STATUS_UNORDER);
            startActivity(intent);
            TicketOrderListActivity.this.finish();
        }
    }

    /**
     * 抢单失败
     */
    @Override
    public void onGrabFailed(OrderBean orderBean, Throwable e) {
        // Code 202 reloads the list, 500 goes to the generic failure handler, and any other code
        // opens the failure dialog.
        ApiException exception = (ApiException) e;
        int errorCode = exception.getErrorCode();
        if (errorCode == 202) {
            page = 1;
            mPresenter.getTicketGrabOrderList(page, latLng, selTime);
        } else if (errorCode == 500) {
            onFailed(e);
        } else {
            showFailedDialog(errorCode, exception.getMessage(), orderBean);
        }
    }

    /**
     * The confirm label defaults to contacting support. Codes 492, 495 and 496 override it, and
     * 495 also replaces the server text. For example, margin level 3 yields "此订单需要3级保证金用户可抢".
     */
    private void showFailedDialog(int code, String content, OrderBean orderBean) {
        String confirmStr = "联系客服";
        switch (code) {
            case 492:
                confirmStr = "查看我的单量";
                content = content.replace("列如", "例如");//服务器返回"列如"修改成"例如"
                break;
            case 495:
                confirmStr = "立即缴纳";
                content = "此订单需要" + orderBean.getMarginLevel() + "级保证金用户可抢";
                break;
            case 496:
                confirmStr = "去赚积分";
                break;
        }
        CommonDialog dialog = CommonDialog.newInstance(content, new String[]{confirmStr, "取消"});
        dialog.show(getSupportFragmentManager(), "dialog_failed");
        dialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onConfirmClick(DialogFragment fragment) {
                // The click is matched against the same code as the label. Codes 493, 494, 497,
                // 498 and any unlisted code fetch help-service data, whose result comes back in
                // onGetHelpServiceData.
                switch (code) {
                    case 492:
                        // Posts an event instead of opening a screen directly, leaving the
                        // navigation to whoever subscribes to it.
                        EventBus.getDefault().post(new BaseEventMsg<>("eventmsg_goto_my"));
                        break;
                    //联系客服
                    case 493:
                    case 494:
                    case 497:
                    case 498:
                        mPresenter.getHelpServiceData();
                        break;
                    case 495:
                        MarginUpgradeActivity.jumpTo(TicketOrderListActivity.this, orderBean.getMarginLevel());
                        break;
                    case 496:
                        MyScoreActivity.jumpTo(TicketOrderListActivity.this);
                        break;
                    default:
                        mPresenter.getHelpServiceData();
                        break;
                }
                // Dismisses the dialog after every branch, including the asynchronous support
                // lookup.
                fragment.dismiss();
            }
        });
    }

    /**
     * Dials the phone number of the first attribution service entry. A null entity or an empty or
     * null list shows the same failure toast.
     */
    @Override
    public void onGetHelpServiceData(HelpServiceEntity entity) {
        if (entity != null) {
            if (entity.getAttributionService() == null || entity.getAttributionService().isEmpty()) {
                ToastUtil.show("获取客服电话失败");
            } else {
                HelpServiceDetailEntity helpServiceDetailEntity = entity.getAttributionService().get(0);
                SystemUtils.toCallPhone(this, helpServiceDetailEntity.getPhoneNum());
            }
        } else {
            ToastUtil.show("获取客服电话失败");
        }
    }


    private void initListView() {
        // (true, false) selects the header labels for pull-down, and (false, true) further down
        // selects the footer labels for pull-up.
        ILoadingLayout startLabels = mBinding.listview.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在载入...");// 刷新时
        startLabels.setReleaseLabel("放开刷新...");// 下拉达到一定距离时，显示的提示
        ILoadingLayout endLabels = mBinding.listview.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉刷新...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在载入...");// 刷新时
        endLabels.setReleaseLabel("放开刷新...");// 上拉达到一定距离时，显示的提示
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ticket_grab_list;
    }

    /**
     * Inner class with access to the activity's maps and adapter. Each instance holds the order it
     * was created for.
     */
    public class MyRouteSeachListener implements RouteSearch.OnRouteSearchListener {
        OrderBean _orderBean = null;


        public MyRouteSeachListener(OrderBean orderBean) {
            _orderBean = orderBean;
        }

        @Override
        public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {
            // A repeated order number overwrites the earlier entry, so the latest search for that
            // order wins.
            busRouteResultMap.put(_orderBean.getOrderNum(), busRouteResult);
            adapter.notifyDataSetChanged();
        }

        /**
         * Only bus and riding searches are started in this activity, so the drive and walk
         * callbacks are left empty.
         */
        @Override
        public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {

        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        }

        @Override
        public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
            // Stores the riding result under the same order number key and redraws, mirroring the
            // bus callback.
            rideRouteResultMap.put(_orderBean.getOrderNum(), rideRouteResult);
            adapter.notifyDataSetChanged();
        }
    }
}
