/*
 * Drives an order list screen. It loads orders by status in pages, checks whether any unsigned
 * order exists, accepts an order, marks an order as set out, and fetches sharing and invite lists.
 * Each method sends one request through the shared API service on the io scheduler and reports to
 * the attached OrderListView on the main thread. When the unsigned list is loaded, each task is
 * matched against call logs cached in UserManage. For every task with at least one match, the
 * count is pushed to the server through updateCallServerWithOrdernum.
 */
package com.zenvitra.tchengitem.ui.order.presenter;

import com.zenvitra.baselib.bean.ListBean;
import com.zenvitra.baselib.bean.ResponseBean;
import com.zenvitra.baselib.mvp.BasePresenter;
import com.zenvitra.baselib.mvp.PresenterView;
import com.zenvitra.baselib.net.RequestBodyBuilder;
import com.zenvitra.baselib.net.base.BaseObserver;
import com.zenvitra.entity.InviteEntity;
import com.zenvitra.entity.OrderStatusEnum;
import com.zenvitra.entity.PostListInfo;
import com.zenvitra.entity.StatusInfo;
import com.zenvitra.entity.Task;
import com.zenvitra.entity.WorkerCallLog;
import com.zenvitra.net.ServiceManager;
import com.zenvitra.util.UserManage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import utils.LogUtils;

public class OrderListPresenter extends BasePresenter<OrderListPresenter.OrderListView> {

    /**
     * 根据订单状态获取
     */
    public void getOrderListByStatus(int pageNum, final int status, boolean loading) {
        // Logs the requested status before building the body.
        LogUtils.d("status", "stattus=" + status);
        // The body nests the status as a string under "order", next to the page number and a fixed
        // page size of 10.
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("pageNo", pageNum);
        bodyMap.put("pageSize", 10);
        Map<String, String> map = new HashMap<>();
        map.put("orderStatus", status + "");
        bodyMap.put("order", map);
        RequestBody body = RequestBodyBuilder.getBuilder().createBody(bodyMap);
        ServiceManager.getApiService().orderListByStatus(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean<ListBean<Task>>>(view, loading) {
                    @Override
                    public void onSuccess(ResponseBean<ListBean<Task>> data) {
                        List<Task> taskList = data.getData().getList();
                        //匹配CallLog,得到电话呼出次数，并且填充
                        List<WorkerCallLog> callLogList = UserManage.getInstance().getCallLogList();
                        // Call logs are attached only for the UNSIGN status. Tasks loaded for any
                        // other status are passed on without call log lists being set here.
                        if (status == OrderStatusEnum.UNSIGN.getKey()) {
                            // Compares every task against every cached log, so the work grows with
                            // tasks times logs.
                            for (int i = 0; i < taskList.size(); i++) {
                                List<WorkerCallLog> callLogs = new ArrayList<>();
                                for (int j = 0; j < callLogList.size(); j++) {
                                    // A task whose order is null collects no logs and ends up with
                                    // an empty list.
                                    if (taskList.get(i).getOrder() != null && callLogList.get(j).getTelephone().equals(taskList.get(i).getOrder().getTelephoneNum())) {
                                        callLogs.add(callLogList.get(j));
                                    }
                                }
                                // Unlike the detail presenter, this sends the count without
                                // comparing it to a stored value. For example, two cached logs
                                // with the task's number send isCalled 2 and attach both logs to
                                // the task.
                                if (!callLogs.isEmpty()) {
                                    updateCallServerWithOrdernum(taskList.get(i).getOrder().getOrderNum(), callLogs.size());
                                }
                                taskList.get(i).setCallLogList(callLogs);
                            }
                        }
                        // Hands the page of tasks and the server's hasNextPage flag to the view,
                        // so the view can decide whether to request the next page.
                        if (view != null) {
                            view.showSuccess();
                            view.onUpdateList(taskList, data.getData().isHasNextPage());
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (view != null) {
                            view.onFailed(e);
                        }
                    }
                });
    }

    /**
     * Same request as the detail presenter's method of this name. The count is sent and the
     * server's reply is ignored.
     */
    public void updateCallServerWithOrdernum(String orderNum, int count) {
        Map<String, Object> orderMap = new HashMap<>();
        orderMap.put("orderNum", orderNum);
        orderMap.put("isCalled", count);
        RequestBody body = RequestBodyBuilder.getBuilder().createBody(orderMap);
        ServiceManager.getApiService().updateCallServer(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean>() {
                    @Override
                    public void onSuccess(ResponseBean data) {

                    }

                    @Override
                    public void onFail(Throwable e) {

                    }
                });

    }

    /**
     * 获取未签单列表
     */
    public void getUnSignOrderList() {
        // Asks for page 1 with a page size of 1, because the result only needs to show whether at
        // least one order with status "3" exists.
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("pageNo", 1);
        bodyMap.put("pageSize", 1);
        Map<String, String> map = new HashMap<>();
        map.put("orderStatus", "3");
        bodyMap.put("order", map);
        RequestBody body = RequestBodyBuilder.getBuilder().createBody(bodyMap);
        ServiceManager.getApiService().orderListByStatus(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean<ListBean<Task>>>() {
                    @Override
                    public void onSuccess(ResponseBean<ListBean<Task>> data) {
                        if (view != null) {
                            view.showSuccess();
                            // A null payload, a null list or an empty list all report false.
                            if (data.getData() != null && data.getData().getList() != null && !data.getData().getList().isEmpty()) {
                                view.hasUnSignList(true);
                            } else {
                                view.hasUnSignList(false);
                            }
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (view != null) {
                            view.onFailed(e);
                        }
                    }
                });
    }


    /**
     * 接单
     */
    public void tackOrders(final Task task) {
        // Accepting an order means sending its order number with the UNSIGN status key as a
        // string. task.getOrder() must not be null here.
        PostListInfo postListInfo = new PostListInfo();
        StatusInfo statusInfo = new StatusInfo();
        statusInfo.setOrderStatus(String.valueOf(OrderStatusEnum.UNSIGN.getKey()));
        statusInfo.setOrderNum(task.getOrder().getOrderNum());
        postListInfo.setOrder(statusInfo);
        RequestBody body = RequestBodyBuilder.getBuilder().createBody(postListInfo);
        ServiceManager.getApiService().updateTask(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean>(view) {
                    @Override
                    public void onSuccess(ResponseBean data) {
                        if (view != null) {
                            view.showSuccess();
                            // Passes the same Task object back, so the view can find and update
                            // that entry itself.
                            view.onTackOrdersSuccess(task);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (view != null) {
                            view.showSuccess();
                            view.onFailed(e);
                        }
                    }
                });
    }

    /**
     * The order number is sent as a long, so a null or non-numeric orderNum throws
     * NumberFormatException before any request is made. The position is not sent; it is only
     * passed back so the view can update that row.
     */
    public void changeSetOut(String orderNum, final int position) {
        Map<String, Object> orderMap = new HashMap<>();
        orderMap.put("orderNum", Long.parseLong(orderNum));
        RequestBody body = RequestBodyBuilder.getBuilder().createBody(orderMap);
        ServiceManager.getApiService().isSetOut(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean>(view) {
                    @Override
                    public void onSuccess(ResponseBean data) {
                        if (view != null) {
                            view.showSuccess();
                            view.onChangeSetOut(position);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (view != null) {
                            view.onFailed(e);
                        }
                    }
                });
    }


    public void getShareConsumerList() {
        ServiceManager.getApiService().getShareRecordList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean<List<String>>>() {
                    @Override
                    public void onSuccess(ResponseBean<List<String>> data) {
                        if (view != null) {
                            // The list is passed to the view before showSuccess. On failure,
                            // showSuccess runs first, then onFailed.
                            view.onGetShareConsumerList(data.getData());
                            view.showSuccess();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (view != null) {
                            view.showSuccess();
                            view.onFailed(e);
                        }
                    }
                });
    }

    public void getShareWorkerList() {
        ServiceManager.getApiService().getInviteWorkerList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean<InviteEntity>>() {
                    @Override
                    public void onSuccess(ResponseBean<InviteEntity> data) {
                        if (view != null) {
                            // Passes the invite data to the view before showSuccess, in the same
                            // order as the consumer list.
                            view.onGetShareWorkerList(data.getData());
                            view.showSuccess();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (view != null) {
                            view.showSuccess();
                            view.onFailed(e);
                        }
                    }
                });
    }

    /**
     * Callbacks invoked on the main thread. Failures reach the view through onFailed from
     * PresenterView.
     */
    public interface OrderListView extends PresenterView {

        //刷新页面
        void onUpdateList(List<Task> list, boolean hasNextPage);

        //接单
        void onTackOrdersSuccess(Task task);

        void onChangeSetOut(int position);

        //判断是否有未签单列表
        void hasUnSignList(boolean has);



        void onGetShareConsumerList(List<String> consumerBean);

        void onGetShareWorkerList(InviteEntity inviteEntity);
    }
}
