/*
 * Fetches the service description for one service category and hands its text to an
 * OrderDetailView. The category id is sent in the request body as serviceCategoryId; the call runs
 * on the IO scheduler and results arrive on the main thread.
 */
package com.zenvitra.tchengitem.ui.grab.presenter;

import com.zenvitra.baselib.bean.ResponseBean;
import com.zenvitra.baselib.mvp.BasePresenter;
import com.zenvitra.baselib.mvp.PresenterView;
import com.zenvitra.baselib.net.RequestBodyBuilder;
import com.zenvitra.baselib.net.base.BaseObserver;
import com.zenvitra.entity.OrderTypeBean;
import com.zenvitra.net.ServiceManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class GrabOrderDetailPresenter extends BasePresenter<GrabOrderDetailPresenter.OrderDetailView> {

    /**
     * 获取订单服务类型说明
     * @param cateId
     */
    public void getOrderTypeDetail(final long cateId){

        RequestBody requestBody = RequestBodyBuilder.getBuilder()
                .add("serviceCategoryId",cateId)
                .build();

        ServiceManager.getApiService().getOrderTypeDetail(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean<OrderTypeBean>>() {
                    @Override
                    public void onSuccess(ResponseBean<OrderTypeBean> result) {
                        OrderTypeBean orderTypeBean=result.getData();
                        if (view!=null){
                            // A response with no data shows a toast instead of calling
                            // onGetOrderTypeDetail, so the view gets no content callback in that
                            // case.
                            if (orderTypeBean!=null){
                                view.onGetOrderTypeDetail(orderTypeBean.getServiceContent());
                            }else {
                                view.showToast("获取服务类型说明失败");
                            }
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Errors go only to onFailed; no toast or loading-state call is made on
                        // this path.
                        if (view!=null){
                            view.onFailed(e);
                        }
                    }
                });

    }

    /**
     * Receives the service content string taken from the response's OrderTypeBean.
     */
    public interface OrderDetailView extends PresenterView{
        void  onGetOrderTypeDetail(String sContent);
    }
}
