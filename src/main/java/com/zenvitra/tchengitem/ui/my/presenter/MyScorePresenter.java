/*
 * Feeds a score screen from three independent requests: the user's score, the share-record list
 * and the invited-worker list. Score handling matches MyInfoPresenter: the raw data becomes a
 * string, with "0" when null, and failures are ignored. The two list requests are reduced to
 * counts before they reach the view, so the screen never sees the items themselves. Null data or a
 * null inner list counts as zero. Both count requests call showSuccess on success and on failure.
 */
package com.zenvitra.tchengitem.ui.my.presenter;

import com.zenvitra.baselib.bean.ResponseBean;
import com.zenvitra.baselib.mvp.BasePresenter;
import com.zenvitra.baselib.mvp.PresenterView;
import com.zenvitra.baselib.net.base.BaseObserver;
import com.zenvitra.entity.InviteEntity;
import com.zenvitra.net.ServiceManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MyScorePresenter extends BasePresenter<MyScorePresenter.MyScoreView> {
    public void getUserScore() {
        ServiceManager.getApiService().getUserScore()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean>() {
                    @Override
                    public void onSuccess(ResponseBean bean) {
                        if (view != null) {
                            if (bean.getData() != null) {
                                view.getScore(bean.getData().toString());
                            } else {
                                view.getScore("0");
                            }
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                    }
                });
    }


    /**
     * Uses the same share-record endpoint as InvitePresenter.getList but keeps only the size of
     * the list.
     */
    public void getShareConsumerList() {
        ServiceManager.getApiService().getShareRecordList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean<List<String>>>() {
                    @Override
                    public void onSuccess(ResponseBean<List<String>> bean) {
                        if (view != null) {
                            if (bean.getData() != null) {
                                // For example, a response with 3 records yields
                                // onGetShareConsumerCount(3), and a null list yields 0.
                                view.onGetShareConsumerCount(bean.getData().size());
                            } else {
                                view.onGetShareConsumerCount(0);
                            }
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
     * Uses the same endpoint as InvitePresenter.getInviteWorkerList but keeps only the size of the
     * entity's inner list.
     */
    public void getShareWorkerList() {
        ServiceManager.getApiService().getInviteWorkerList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean<InviteEntity>>() {
                    @Override
                    public void onSuccess(ResponseBean<InviteEntity> bean) {
                        if (view != null) {
                            InviteEntity data = bean.getData();
                            // There are two levels of null checks. A missing entity and a missing
                            // list inside it both map to a count of 0, so the view always receives
                            // an int.
                            if (data != null) {
                                if (data.getList() != null) {
                                    view.onGetShareWorkerCount(data.getList().size());
                                } else {
                                    view.onGetShareWorkerCount(0);
                                }
                            } else {
                                view.onGetShareWorkerCount(0);
                            }
                            view.showSuccess();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (view != null) {
                            // No count is sent on failure. showSuccess runs first, then onFailed.
                            view.showSuccess();
                            view.onFailed(e);
                        }
                    }
                });
    }

    public interface MyScoreView extends PresenterView {
        void getScore(String score);

        void onGetShareWorkerCount(int count);

        void onGetShareConsumerCount(int count);
    }
}
