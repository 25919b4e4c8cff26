/*
 * Loads a worker's wallet records page by page and sends requests to thaw a frozen amount. Each
 * request is built as a body map, sent through the shared API service on an IO thread, and its
 * result is delivered on the Android main thread to the attached RecordView. The list request
 * reports success, failure and completion. The thaw request separates server-reported errors,
 * which carry a code and message, from other failures.
 */
package com.zenvitra.tchengitem.ui.my.wallet.presenter;

import com.zenvitra.baselib.bean.ListBean;
import com.zenvitra.baselib.bean.ResponseBean;
import com.zenvitra.baselib.mvp.BasePresenter;
import com.zenvitra.baselib.mvp.PresenterView;
import com.zenvitra.baselib.net.ApiException;
import com.zenvitra.baselib.net.RequestBodyBuilder;
import com.zenvitra.baselib.net.base.BaseObserver;
import com.zenvitra.entity.WorkerWallet;
import com.zenvitra.net.ServiceManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class WalletListPresenter extends BasePresenter<WalletListPresenter.RecordView> {

    /**
     * The page number is passed back unchanged to onGetList along with the records. The state
     * value picks the filter: 120 sends frozenStatus 1 and no type, any other positive state is
     * sent as type, and zero or a negative value sends no filter. For example, page 2 with state 3
     * gives pageNo 2, pageSize 100 and type 3.
     */
    public void getWalletList(final int page, int state) {
        Map<String, Object> param = new HashMap<>();
        param.put("pageNo", page);
        // Page size is fixed at 100 for every request.
        param.put("pageSize", 100);
        if (state == 120) {
            param.put("frozenStatus", 1);
        } else if (state > 0) {
            param.put("type", state);
        }
        RequestBody body = RequestBodyBuilder.getBuilder().createBody(param);
        ServiceManager.getApiService().getWalletList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean<ListBean<WorkerWallet>>>(view) {
                    @Override
                    public void onSuccess(ResponseBean<ListBean<WorkerWallet>> bean) {
                        // The records are read from the list wrapper inside the response data and
                        // handed over with the page that was asked for.
                        List<WorkerWallet> list = bean.getData().getList();
                        view.onGetList(list, page);
                    }


                    @Override
                    public void onFail(Throwable e) {
                        // An empty failure message is shown first, then the throwable itself is
                        // forwarded so the view can react to it.
                        view.showFailed("");
                        view.onFailed(e);
                    }

                    @Override
                    public void onComplete() {
                        view.onCompleted();
                    }
                });
    }
    /**
     * 解冻金额
     */
    public void thawWallet(long id) {
        // The wallet record id is the only field in the thaw request body.
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        RequestBody body = RequestBodyBuilder.getBuilder().createBody(param);
        ServiceManager.getApiService().thawWallet(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean>(view) {
                    @Override
                    public void onSuccess(ResponseBean bean) {
                        if (view != null) {
                            view.onUnfreezeSuccess();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (view != null) {
                            // A server-reported error first ends the loading state through
                            // showSuccess, then passes its error code and message to
                            // onUnfreezeFailed. Any other throwable shows a generic failure text
                            // and goes to onFailed.
                            if (e instanceof ApiException) {
                                view.showSuccess();
                                ApiException exception = (ApiException) e;
                                view.onUnfreezeFailed(exception.getErrorCode(),exception.getMessage());
                            } else {
                                view.showFailed("获取数据失败");
                                view.onFailed(e);
                            }
                        }
                    }
                });
    }

    /**
     * These are the view callbacks for list results and for thaw success or failure.
     */
    public interface RecordView extends PresenterView {
        void onGetList(List<WorkerWallet> list, int page);
        void onUnfreezeSuccess();
        void onUnfreezeFailed(int code, String msg);
    }
}
