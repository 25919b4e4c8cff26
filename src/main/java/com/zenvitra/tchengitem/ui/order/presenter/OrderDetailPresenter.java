/*
 * Loads and updates the details of a single order for a detail screen, and keeps the server's call
 * count for that order in step with the phone's call log. Each public method starts one request on
 * the io scheduler, handles the result on the Android main thread, and reports to the attached
 * OrderDetailView. The view is checked for null on every callback because it may be detached
 * before a request finishes. queryCallLogByTelnum reads the device call log and may then call
 * updateCallServerWithOrdernum, which sends the new count and ignores the reply.
 */
package com.zenvitra.tchengitem.ui.order.presenter;

import android.content.Context;
import android.database.DatabaseUtils;
import android.provider.CallLog;

import com.zenvitra.baselib.bean.ResponseBean;
import com.zenvitra.baselib.mvp.BasePresenter;
import com.zenvitra.baselib.mvp.PresenterView;
import com.zenvitra.baselib.net.RequestBodyBuilder;
import com.zenvitra.baselib.net.base.BaseObserver;
import com.zenvitra.entity.NoticeBean;
import com.zenvitra.entity.OrderBean;
import com.zenvitra.entity.OrderStatusEnum;
import com.zenvitra.entity.OrderTypeBean;
import com.zenvitra.entity.Task;
import com.zenvitra.entity.WorkerCallLog;
import com.zenvitra.net.ServiceManager;
import com.zenvitra.tchengitem.helper.TelphoneContactHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import utils.TimeDataUtils;

public class OrderDetailPresenter extends BasePresenter<OrderDetailPresenter.OrderDetailView> {

    /**
     * Counts the connected calls to the order's phone number made after the order was created,
     * reports that count to the view, and raises the server's stored count when the local one is
     * higher.
     */
    public void queryCallLogByTelnum(final Context context,final OrderBean orderBean) {
        // The creation time is parsed with this exact pattern into epoch milliseconds, so it can
        // be compared with the call log's DATE column.
        long startTime = TimeDataUtils.stringToLong(orderBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
        String telephoneNum = orderBean.getTelephoneNum();
        // sqlEscapeString wraps the number in single quotes and doubles any quotes inside it, so
        // the number is inserted as a literal into the selection string. A null number becomes SQL
        // NULL, and "number = NULL" matches no rows.
        String numberLiteral = telephoneNum == null ? "NULL" : DatabaseUtils.sqlEscapeString(telephoneNum);
        // Only calls after the order's creation time with a positive duration are kept, so
        // unanswered calls and calls made before the order existed are not counted.
        final String query = CallLog.Calls.NUMBER + " = " + numberLiteral + " and "+ CallLog.Calls.DATE + " > " + startTime +" and "+CallLog.Calls.DURATION + " > 0";
        Observable.create(new ObservableOnSubscribe<List<WorkerCallLog>>() {
            @Override
            public void subscribe(ObservableEmitter<List<WorkerCallLog>> e) throws Exception {
                // The call log query runs on the io thread because subscribeOn moves this
                // subscribe body there.
                e.onNext(TelphoneContactHelper.getInstance().getCallLogListWithQuery(context,query));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<List<WorkerCallLog>>() {
            @Override
            public void onSuccess(List<WorkerCallLog> list) {
                // A null result counts as zero calls.
                int count = list == null ? 0 : list.size();
                if (view != null) {
                    view.onGetCallCount(count);
                }
                // Updates only when the local count is higher than the stored isCalled and the
                // status lies strictly between UNDISPATCH and COMPLETE. For example, isCalled 1
                // and count 3 on an open order sends 3. A count equal to or lower than the stored
                // value sends nothing.
                if (orderBean.getIsCalled() <count && (orderBean.getOrderStatus()> OrderStatusEnum.UNDISPATCH.getKey()&& orderBean.getOrderStatus()<OrderStatusEnum.COMPLETE.getKey()) ) {
                    updateCallServerWithOrdernum(orderBean.getOrderNum(),count);
                }
            }

            @Override
            public void onFail(Throwable e) {

            }
        });
    }

    /**
     * Sends the order number and its call count to the server. Both success and failure are
     * ignored, so the view is never told about the outcome.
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
     * Fetches a task by id and passes its data to the view as it arrives, which may be null.
     */
    public void getTaskDetail(String id) {
        RequestBody body = RequestBodyBuilder.getBuilder()
                .add("id", id)
                .build();
        ServiceManager.getApiService().getTask(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean<Task>>() {
                    @Override
                    public void onSuccess(ResponseBean<Task> data) {
                        if (view != null) {
                            view.onGetDetail(data.getData());
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {

                    }
                });
    }

    //退单
    public void rejectOrder(String orderNum, String reason) {
        // Both callbacks call showSuccess before their result callback, so the screen leaves its
        // waiting state whether the reject succeeds or fails.
        RequestBody body = RequestBodyBuilder.getBuilder()
                .add("orderNum", orderNum)
                .add("reason", reason)
                .build();
        ServiceManager.getApiService().rejectOrder(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean>(view) {
                    @Override
                    public void onSuccess(ResponseBean data) {
                        if (view != null) {
                            view.showSuccess();
                            view.onRejectSuccess();
                            view.showToast("退单成功");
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


    //获取通知
    public void getNotice(int key) {
        // The key is passed straight to the API call rather than wrapped in a request body.
        ServiceManager.getApiService().getNotice(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean<NoticeBean>>() {
                    @Override
                    public void onSuccess(ResponseBean<NoticeBean> data) {
                        NoticeBean bean = data.getData();
                        if (view != null) {
                            view.onGetNotice(bean);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (view != null)
                            view.onFailed(e);
                    }
                });
    }


    //获取类型详情
    public void getOrderTypeDetail(long serviceCategoryId) {
        RequestBody body = RequestBodyBuilder.getBuilder()
                .add("serviceCategoryId", serviceCategoryId)
                .build();
        ServiceManager.getApiService().getOrderTypeDetail(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean<OrderTypeBean>>() {
                    @Override
                    public void onSuccess(ResponseBean<OrderTypeBean> data) {
                        // A missing payload shows a toast instead of calling onGetOrderTypeDetail.
                        // The view only ever receives the service content string, not the whole
                        // bean.
                        OrderTypeBean bean = data.getData();
                        if (view != null) {
                            if (bean != null) {
                                view.onGetOrderTypeDetail(bean.getServiceContent());
                            } else {
                                view.showToast("获取服务类型说明失败");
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
     * Callbacks this presenter invokes on the main thread. Failures reach the view through
     * onFailed, inherited from PresenterView.
     */
    public interface OrderDetailView extends PresenterView {
        //获取到详情
        void onGetDetail(Task task);


        //退单
        void onRejectSuccess();

        //获取通知
        void onGetNotice(NoticeBean bean);

        void onGetOrderTypeDetail(String bean);

        void onGetCallCount(int count);
    }
}
