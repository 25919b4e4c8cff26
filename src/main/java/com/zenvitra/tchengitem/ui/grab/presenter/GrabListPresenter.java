/*
 * Loads paged order lists for a grab-order screen, submits a grab for one order, refreshes the
 * user's order-eligibility settings and fetches help-service contact data, reporting each outcome
 * through the attached GrabBaseView. The three list loaders build the same request body (page
 * number, page size 10, city code, optional coordinates and optional begin time) and differ only
 * in which API endpoint they call. Each call runs on the IO scheduler and delivers its result on
 * the Android main thread, and every callback checks that the view is still attached before
 * touching it. getUserOrderConfig fires one more callback only when the view also implements the
 * nested GrabListView.
 */
package com.zenvitra.tchengitem.ui.grab.presenter;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.zenvitra.baselib.bean.ListBean;
import com.zenvitra.baselib.bean.ResponseBean;
import com.zenvitra.baselib.mvp.BasePresenter;
import com.zenvitra.baselib.net.ApiException;
import com.zenvitra.baselib.net.RequestBodyBuilder;
import com.zenvitra.baselib.net.base.BaseObserver;
import com.zenvitra.data.MapManager;
import com.zenvitra.entity.HelpServiceEntity;
import com.zenvitra.entity.LoginInfo;
import com.zenvitra.entity.OrderBean;
import com.zenvitra.net.ServiceManager;
import com.zenvitra.util.UserManage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.RequestBody;

public class GrabListPresenter extends BasePresenter<GrabBaseView> {

    /**
     * Login record captured once in the constructor; the three list loaders read the city code
     * from this snapshot rather than asking UserManage again on each request.
     */
    LoginInfo loginInfo;

    public GrabListPresenter() {
        loginInfo = UserManage.getInstance().getLoginUserInfo();
    }

    /**
     * 获取抢单信息
     */
    public void getGrabOrderList(int pageNo, LatLng latLng,String beginTime) {

        // The page size sent is fixed at 10 whatever pageNo is.
        RequestBodyBuilder builder = RequestBodyBuilder.getBuilder();
        builder.add("pageNo", pageNo)
                .add("pageSize", 10);
        // A login record with a null or empty city code falls back to the fixed code "100000", so
        // the cityCode field is always sent.
        if (TextUtils.isEmpty(loginInfo.getCityCode())){
            builder.add("cityCode", "100000");
        }else {
            builder.add("cityCode", loginInfo.getCityCode());
        }

        // Coordinates come from the caller first, then from MapManager's current position; if
        // neither exists, longitude and latitude are left out of the request.
        if (latLng!=null){
            builder.add("longitude",latLng.longitude);
            builder.add("latitude",latLng.latitude);
        }else {//没有当前坐标不传
            if (MapManager.getInstance().getCurLatLng()!=null){
                LatLng curLatLng = MapManager.getInstance().getCurLatLng();
                builder.add("longitude",curLatLng.longitude);
                builder.add("latitude",curLatLng.latitude);
            }
        }
        // The begin time is sent with ":00" appended to the caller's text; a null or empty value
        // leaves the field out.
        if (!TextUtils.isEmpty(beginTime)){
            builder.add("beginTime",beginTime+":00");
        }
        RequestBody requestBody = builder.build();
        ServiceManager.getApiService().grabOrderList(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean<ListBean<OrderBean>>>(view) {
                    @Override
                    public void onSuccess(ResponseBean<ListBean<OrderBean>> result) {
                        // A response without data reaches the view as a null list, so onUpdateData
                        // must accept null as well as an empty list.
                        List<OrderBean> orderBeans = null;
                        if (result.getData()!=null){
                            orderBeans=result.getData().getList();
                        }
                        if (view != null) {
                            view.onUpdateData(orderBeans);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (view != null) {
                            // showFailed gets an empty message, and the throwable itself goes
                            // separately to onFailed.
                            view.showFailed("");
                            view.onFailed(e);
                        }
                    }
                });
    }

    /**
     * 获取优质订单信息
     * @param pageNo
     * @param latLng
     */
    public void getGrabExcellentOrderList(int pageNo,LatLng latLng,String beginTime) {

        // Same request fields and fallbacks as getGrabOrderList; only the endpoint differs.
        RequestBodyBuilder builder = RequestBodyBuilder.getBuilder();
        builder.add("pageNo", pageNo)
                .add("pageSize", 10);
        if (TextUtils.isEmpty(loginInfo.getCityCode())){
            builder.add("cityCode", "100000");
        }else {
            builder.add("cityCode", loginInfo.getCityCode());
        }
        if (latLng!=null){
            builder.add("longitude",latLng.longitude);
            builder.add("latitude",latLng.latitude);
        }else {//没有当前坐标不传
            if (MapManager.getInstance().getCurLatLng()!=null){
                LatLng curLatLng = MapManager.getInstance().getCurLatLng();
                builder.add("longitude",curLatLng.longitude);
                builder.add("latitude",curLatLng.latitude);
            }
        }
        if (!TextUtils.isEmpty(beginTime)){
            builder.add("beginTime",beginTime+":00");
        }
        RequestBody requestBody = builder.build();
        ServiceManager.getApiService().grabExcellentOrderList(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean<ListBean<OrderBean>>>(view) {
                    @Override
                    public void onSuccess(ResponseBean<ListBean<OrderBean>> result) {
                        List<OrderBean> orderBeans = null;
                        if (result.getData()!=null){
                            orderBeans=result.getData().getList();
                        }
                        if (view != null) {
                            view.onUpdateData(orderBeans);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (view != null) {
                            view.showFailed("");
                            view.onFailed(e);
                        }
                    }
                });
    }

    /**
     * 抢卷订单列表
     * @param pageNo
     * @param latLng
     */
    public void getTicketGrabOrderList(int pageNo,LatLng latLng,String beginTime) {

        // Same request fields and fallbacks as getGrabOrderList; only the endpoint differs.
        RequestBodyBuilder builder = RequestBodyBuilder.getBuilder();
        builder.add("pageNo", pageNo)
                .add("pageSize", 10);
        if (TextUtils.isEmpty(loginInfo.getCityCode())){
            builder.add("cityCode", "100000");
        }else {
            builder.add("cityCode", loginInfo.getCityCode());
        }
        if (latLng!=null){
            builder.add("longitude",latLng.longitude);
            builder.add("latitude",latLng.latitude);
        }else {//没有当前坐标不传
            if (MapManager.getInstance().getCurLatLng()!=null){
                LatLng curLatLng = MapManager.getInstance().getCurLatLng();
                builder.add("longitude",curLatLng.longitude);
                builder.add("latitude",curLatLng.latitude);
            }
        }
        if (!TextUtils.isEmpty(beginTime)){
            builder.add("beginTime",beginTime+":00");
        }
        RequestBody requestBody = builder.build();
        ServiceManager.getApiService().grabTicketOrderList(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean<ListBean<OrderBean>>>(view) {
                    @Override
                    public void onSuccess(ResponseBean<ListBean<OrderBean>> result) {
                        List<OrderBean> orderBeans = null;
                        if (result.getData()!=null){
                            orderBeans=result.getData().getList();
                        }
                        if (view != null) {
                            view.onUpdateData(orderBeans);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (view != null) {
                            view.showFailed("");
                            view.onFailed(e);
                        }
                    }
                });
    }

    /**
     * 抢单
     *
     * @param orderBean
     */
    public void grabOrder(final OrderBean orderBean) {
        // The body carries only the order number, so orderBean must be non-null; the same object
        // is handed back in both the success and failure callbacks so the view knows which order
        // the result belongs to.
        RequestBody requestBody = RequestBodyBuilder.getBuilder()
                .add("orderNum", orderBean.getOrderNum()).build();
        ServiceManager.getApiService().grabOrder(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean>(view) {
                    @Override
                    public void onSuccess(ResponseBean result) {
                        if (view != null) {
                            // The server's message text is passed along with the order before
                            // showSuccess runs.
                            view.onGrabSuccess(orderBean, result.getMsg());
                            view.showSuccess();
                        }
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        if (view != null) {
                            // showSuccess is called on failure too, before the error is routed: an
                            // ApiException goes to onGrabFailed with the order, and any other
                            // throwable goes to the generic onFailed.
                            view.showSuccess();
                            if (throwable instanceof ApiException) {
                                view.onGrabFailed(orderBean, throwable);
                            } else {
                                view.onFailed(throwable);
                            }
                        }
                    }
                });
    }

    /**
     * 改变接口用户的配置信息(是否优质和是否可抢单)都是从这接口拿
     */
    public void getUserOrderConfig(final OrderBean orderBean) {

        // The orderBean is not sent in the request; it is only carried through to onGetUserConfig.
        ServiceManager.getApiService().getUserOrderConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean<LoginInfo>>(view) {
                    @Override
                    public void onSuccess(ResponseBean<LoginInfo> result) {
                        if (view != null) {
                            if (result.getData() != null) {
                                LoginInfo newLoginInfo=result.getData();
                                //更新用户缓存数据
                                LoginInfo loginUserInfo = UserManage.getInstance().getLoginUserInfo();
                                loginUserInfo.setIsExcellent(newLoginInfo.getIsExcellent());
                                loginUserInfo.setIsIdentity(newLoginInfo.getIsIdentity());
                                loginUserInfo.setIsWorkCard(newLoginInfo.getIsWorkCard());
                                loginUserInfo.setIsToolkit(newLoginInfo.getIsToolkit());
                                loginUserInfo.setIsWorkClothes(newLoginInfo.getIsWorkClothes());
                                loginUserInfo.setWorkerOrderNum(newLoginInfo.getWorkerOrderNum());
                                UserManage.getInstance().saveLoginUser(loginUserInfo);

                                // Only views that also implement GrabListView get the config
                                // callback; a plain GrabBaseView just sees showSuccess.
                                if (view instanceof GrabListView){
                                    ((GrabListView)view).onGetUserConfig(orderBean);
                                }
                            }
                            // Runs whether or not the response carried data.
                            view.showSuccess();
                        }
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        if (view != null) {
                            view.showSuccess();
                            view.onFailed(throwable);
                        }
                    }
                });
    }

    /**
     * 获取客服售后等电话
     */
    public void getHelpServiceData() {

        // The login record is read fresh here rather than from the constructor snapshot, and with
        // no logged-in user the method returns without any request or callback.
        LoginInfo loginInfo = UserManage.getInstance().getLoginUserInfo();
        if (loginInfo == null) return;

        RequestBody requestBody = RequestBodyBuilder.getBuilder().add("id", loginInfo.getId()).build();

        ServiceManager.getApiService().getHelpService(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean<HelpServiceEntity>>(view) {
                    @Override
                    public void onSuccess(ResponseBean<HelpServiceEntity> result) {
                        if (null != view) {
                            // Null data skips onGetHelpServiceData but still calls showSuccess.
                            if (result.getData() != null) {
                                view.onGetHelpServiceData(result.getData());
                            }
                            view.showSuccess();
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

    /**
     * Extension of GrabBaseView for screens that need to know when getUserOrderConfig has
     * refreshed the cached settings; it receives the order passed to that call.
     */
    public interface GrabListView extends GrabBaseView {
        void onGetUserConfig(OrderBean orderBean);
    }
}
