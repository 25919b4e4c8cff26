package com.zenvitra.tchengitem.ui.my.presenter;

import com.zenvitra.baselib.bean.ListBean;
import com.zenvitra.baselib.bean.ResponseBean;
import com.zenvitra.baselib.mvp.BasePresenter;
import com.zenvitra.baselib.mvp.PresenterView;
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

/**
 * Loads one page of wallet records and hands it to a RecordView together with the page number it
 * asked for.
 */
public class WalletListPresenter extends BasePresenter<WalletListPresenter.RecordView> {
    public interface RecordView extends PresenterView {
        void onGetList(List<WorkerWallet> list, int page);
    }

    /**
     * The page is final so the observer can pass it back to onGetList. This lets the view tell the
     * first page from later ones when it adds the results.
     */
    public void getWalletList(final int page, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", page);
        // The page size is fixed at 100 records.
        map.put("pageSize", 100);
        // A type of zero or below is left out of the map, so the request carries no type field.
        if (type > 0) {
            map.put("type", type);
        }
        RequestBody body = RequestBodyBuilder.getBuilder().createBody(map);
        ServiceManager.getApiService().getWalletList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean<ListBean<WorkerWallet>>>(view) {
                    @Override
                    public void onSuccess(ResponseBean<ListBean<WorkerWallet>> bean) {
                        List<WorkerWallet> list = bean.getData().getList();
                        view.onGetList(list, page);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // On failure the view first gets showFailed with an empty message, then
                        // the raw error through onFailed.
                        view.showFailed("");
                        view.onFailed(e);
                    }

                    @Override
                    public void onComplete() {
                        // onCompleted runs from the stream's onComplete, after onSuccess has
                        // delivered the list.
                        view.onCompleted();
                    }
                });
    }

}
