/*
 * Loads the user's score history one page at a time. Each call builds a map with pageSize 20 and
 * the requested pageNo, and RequestBodyBuilder turns it into the request body. The callback uses
 * the page number to choose whether the result replaces the list or is appended. hasNextPage from
 * the ListBean is forwarded with each page, so the view knows whether more pages exist.
 */
package com.zenvitra.tchengitem.ui.my.presenter;

import com.zenvitra.baselib.bean.ListBean;
import com.zenvitra.baselib.bean.ResponseBean;
import com.zenvitra.baselib.mvp.BasePresenter;
import com.zenvitra.baselib.mvp.PresenterView;
import com.zenvitra.baselib.net.RequestBodyBuilder;
import com.zenvitra.baselib.net.base.BaseObserver;
import com.zenvitra.entity.ScoreEntitiy;
import com.zenvitra.net.ServiceManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class MyScoreRecordPresenter extends BasePresenter<MyScoreRecordPresenter.MyScoreRecordView> {
    /**
     * page is final so the anonymous observer can read it. Only the value 1 is treated as a fresh
     * load.
     */
    public void getScoreList(final int page) {
        Map<String, Integer> params = new HashMap<>();
        // The page size is fixed at 20 here and is not reported to the view.
        params.put("pageSize", 20);
        params.put("pageNo", page);

        RequestBody body = RequestBodyBuilder.getBuilder().createBody(params);

        ServiceManager.getApiService().getUserScoreDetail(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean<ListBean<ScoreEntitiy>>>() {
                    @Override
                    public void onSuccess(ResponseBean<ListBean<ScoreEntitiy>> bean) {
                        if (view != null) {
                            // For example, page 1 goes to onUpdateList, while page 2 or any other
                            // value goes to onLoadMore.
                            if (page == 1) {
                                view.onUpdateList(bean.getData().getList(), bean.getData().isHasNextPage());
                            } else {
                                view.onLoadMore(bean.getData().getList(), bean.getData().isHasNextPage());
                            }
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                    }
                });
    }

    public interface MyScoreRecordView extends PresenterView {
        void onUpdateList(List<ScoreEntitiy> list, boolean hasNextPage);

        void onLoadMore(List<ScoreEntitiy> list, boolean hasNextPage);
    }
}
