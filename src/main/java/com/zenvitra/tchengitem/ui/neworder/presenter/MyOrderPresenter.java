/*
 * Loads the logged-in worker's orders page by page and cancels orders. getList posts the page
 * number, a fixed page size of 20, a source value and the stored user id. It then routes page 1 to
 * updateList and any other page to loadMore, so the view can either replace or append its list.
 * cancelOrder posts only the order number. Both calls run on the io scheduler and report on the
 * main thread, and only while a view is attached.
 */
package com.zenvitra.tchengitem.ui.neworder.presenter;

import com.zenvitra.baselib.bean.ListBean;
import com.zenvitra.baselib.bean.ResponseBean;
import com.zenvitra.baselib.mvp.BasePresenter;
import com.zenvitra.baselib.mvp.PresenterView;
import com.zenvitra.baselib.net.RequestBodyBuilder;
import com.zenvitra.baselib.net.base.BaseObserver;
import com.zenvitra.entity.OrderBean;
import com.zenvitra.net.ServiceManager;
import com.zenvitra.util.UserManage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class MyOrderPresenter extends BasePresenter<MyOrderPresenter.OrderView> {
    public interface OrderView extends PresenterView {
        void updateList(List<OrderBean> orders, boolean hasNext);

        void loadMore(List<OrderBean> list, boolean hasNextPage);

        void oncancelOrderSuccess();
    }

    /**
     * Page 1 is treated as a fresh load and every other page as a continuation. isShow is passed
     * to BaseObserver together with the view.
     */
    public void getList(final int page, boolean isShow) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", page);
        map.put("pageSize", 20);
        map.put("source",6);
        //获取本地存储的用户信息
        map.put("workersId", UserManage.getInstance().getLoginUserInfo().getId());

        RequestBody requestBody = RequestBodyBuilder.getBuilder().createBody(map);
        ServiceManager.getApiService().getMyOrderList(requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean<ListBean<OrderBean>>>(view, isShow) {
                    @Override
                    public void onSuccess(ResponseBean<ListBean<OrderBean>> bean) {
                        if (null != view) {
                            // When data is null neither list callback runs, but showSuccess is
                            // still called, so the view's list is left as it was.
                            if (null != bean.getData()) {
                                // page is final so the anonymous observer can read it later:
                                // getList(1, true) ends in updateList, while getList(3, false)
                                // ends in loadMore with that page's rows and hasNextPage flag.
                                if (page == 1) {
                                    view.updateList(bean.getData().getList(), bean.getData().isHasNextPage());
                                } else {
                                    view.loadMore(bean.getData().getList(), bean.getData().isHasNextPage());
                                }
                            }
                            view.showSuccess();
                        }

                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (null != view) {
                            // A failed first page puts the view into the failed state with a
                            // message. A failed later page keeps the rows already shown and only
                            // calls showSuccess. In both cases onFailed receives the error.
                            if (page == 1) {
                                view.showFailed("加载失败");
                            } else {
                                view.showSuccess();
                            }
                            view.onFailed(e);
                        }

                    }
                });
    }

    /**
     * The body carries only orderNum. On success the view gets no data back, only the
     * oncancelOrderSuccess signal after showSuccess.
     */
    public void cancelOrder(String ordernum) {
        RequestBody requestBody = RequestBodyBuilder.getBuilder()
                .add("orderNum", ordernum)
                .build();
        ServiceManager.getApiService().cancelOrder(requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean>(view) {
                    @Override
                    public void onSuccess(ResponseBean bean) {
                        if (null != view) {
                            view.showSuccess();
                            view.oncancelOrderSuccess();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (null != view) {
                            view.showSuccess();
                            view.onFailed(e);
                        }

                    }
                });
    }

}
