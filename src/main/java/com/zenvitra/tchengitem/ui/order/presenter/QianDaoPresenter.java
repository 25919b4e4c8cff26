package com.zenvitra.tchengitem.ui.order.presenter;

import android.content.Context;
import android.database.DatabaseUtils;
import android.provider.CallLog;
import android.text.TextUtils;

import com.zenvitra.baselib.bean.ResponseBean;
import com.zenvitra.baselib.mvp.BasePresenter;
import com.zenvitra.baselib.mvp.PresenterView;
import com.zenvitra.baselib.net.RequestBodyBuilder;
import com.zenvitra.baselib.net.base.BaseObserver;
import com.zenvitra.entity.OrderBean;
import com.zenvitra.entity.PostListInfo;
import com.zenvitra.entity.UpImageBean;
import com.zenvitra.entity.WorkerCallLog;
import com.zenvitra.net.ServiceManager;
import com.zenvitra.tchengitem.helper.TelphoneContactHelper;
import com.zenvitra.util.OssUploadUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import utils.LogUtils;
import utils.TimeDataUtils;

/**
 * Sign-in at the order's site (QianDaoActivity): the photos go to OSS, then the sign-in is sent
 * as a task update (order status 4), then the number of calls to the customer found in the
 * phone's call log is reported.
 */
public class QianDaoPresenter extends BasePresenter<QianDaoPresenter.QianDaoView> {

    /** Calls to the customer since the order was created, as counted by queryCallLogByTelnum. */
    private int callCount = 0;
    /** The order's isCalled when the screen opened; the server is told only a higher count. */
    private int knownIsCalled = 0;

    /**
     * Counts the answered calls to the order's phone number made since the order was created
     * (the same query as OrderDetailPresenter) and keeps the count for updateCallServerWithOrdernum.
     */
    public void queryCallLogByTelnum(final Context context, final OrderBean orderBean) {
        if (orderBean == null) {
            return;
        }
        knownIsCalled = orderBean.getIsCalled();
        Observable.create(new ObservableOnSubscribe<List<WorkerCallLog>>() {
            @Override
            public void subscribe(ObservableEmitter<List<WorkerCallLog>> e) throws Exception {
                long startTime = TimeDataUtils.stringToLong(orderBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
                String telephoneNum = orderBean.getTelephoneNum();
                String numberLiteral = telephoneNum == null ? "NULL" : DatabaseUtils.sqlEscapeString(telephoneNum);
                String query = CallLog.Calls.NUMBER + " = " + numberLiteral + " and " + CallLog.Calls.DATE + " > " + startTime
                        + " and " + CallLog.Calls.DURATION + " > 0";
                List<WorkerCallLog> list = TelphoneContactHelper.getInstance().getCallLogListWithQuery(context, query);
                e.onNext(list == null ? new ArrayList<WorkerCallLog>() : list);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<List<WorkerCallLog>>() {
            @Override
            public void onSuccess(List<WorkerCallLog> list) {
                callCount = list.size();
            }

            @Override
            public void onFail(Throwable e) {
                LogUtils.d("QianDaoPresenter", "call log not read: " + e);
            }
        });
    }

    /**
     * Uploads the sign-in photos; the URLs (or the keys when a URL is missing) are joined with ","
     * and handed to onUploadSuccess.
     */
    public void uploadFile(List<String> paths) {
        if (view != null) {
            view.showLoading();
        }
        OssUploadUtil.uploadFileNew(paths, new OssUploadUtil.OSSUploadCallback() {
            @Override
            public void onSuccess(List<UpImageBean> list) {
                StringBuilder photos = new StringBuilder();
                for (int i = 0; i < list.size(); i++) {
                    UpImageBean bean = list.get(i);
                    if (i > 0) {
                        photos.append(",");
                    }
                    if (!TextUtils.isEmpty(bean.getUrl()) && bean.getUrl().toLowerCase().startsWith("http")) {
                        photos.append(bean.getUrl());
                    } else {
                        photos.append(bean.getKey());
                    }
                }
                if (view != null) {
                    view.onUploadSuccess(photos.toString());
                }
            }

            @Override
            public void onFailure() {
                if (view != null) {
                    view.showSuccess();
                    view.showToast("照片上传失败，请重试");
                }
            }
        });
    }

    /** Sends the sign-in (the PostListInfo built by the screen, order status "4") as a task update. */
    public void qianDao(PostListInfo info) {
        RequestBody body = RequestBodyBuilder.getBuilder().createBody(info);
        ServiceManager.getApiService().updateTask(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean>(view) {
                    @Override
                    public void onSuccess(ResponseBean data) {
                        if (view != null) {
                            view.showSuccess();
                            view.onQianDaoSuccess();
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
     * Reports the call count found by queryCallLogByTelnum ({orderNum, isCalled}) when it is
     * higher than the order's stored isCalled, as OrderDetailPresenter does.
     */
    public void updateCallServerWithOrdernum(String orderNum) {
        if (callCount <= knownIsCalled) {
            return;
        }
        Map<String, Object> orderMap = new HashMap<>();
        orderMap.put("orderNum", orderNum);
        orderMap.put("isCalled", callCount);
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

    public interface QianDaoView extends PresenterView {
        /** The photos are uploaded; photo is the comma-joined list of their URLs. */
        void onUploadSuccess(String photo);

        /** The server accepted the sign-in. */
        void onQianDaoSuccess();
    }
}
