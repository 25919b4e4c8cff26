/*
 * Fetches the user configuration and turns its two string maps, order generals and order types,
 * into lists of ConfigBean for the view. Each map entry becomes one bean whose value is the key
 * and whose name is the map value, so an entry "1" to "A" yields a bean with value "1" and name
 * "A". Null response data or a null map leaves that list empty. The view then still receives both
 * lists, possibly empty, as long as it is attached.
 */
package com.zenvitra.tchengitem.ui.neworder.presenter;

import com.zenvitra.baselib.bean.ResponseBean;
import com.zenvitra.baselib.mvp.BasePresenter;
import com.zenvitra.baselib.mvp.PresenterView;
import com.zenvitra.baselib.net.base.BaseObserver;
import com.zenvitra.entity.ConfigBean;
import com.zenvitra.entity.GlobalBean;
import com.zenvitra.net.ServiceManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderTypeListPresenter extends BasePresenter<OrderTypeListPresenter.OrderTypeView> {
    public interface OrderTypeView extends PresenterView {
        void onGetOrderTypeList(List<ConfigBean> generals, List<ConfigBean> types);
    }

    public void requestConfigData() {
        ServiceManager.getApiService().userConfig().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean<GlobalBean>>() {
                    @Override
                    public void onSuccess(ResponseBean<GlobalBean> bean) {
                        GlobalBean globalBean = bean.getData();
                        List<ConfigBean> orderTypes = new ArrayList<>();
                        List<ConfigBean> orderGenerals = new ArrayList<>();
                        if (null != globalBean && null != globalBean.getOrderGeneralList()) {
                            // List order follows the entry iteration order of the map returned by
                            // the bean, so it depends on that map's implementation.
                            for (Map.Entry<String, String> entry : globalBean.getOrderGeneralList().entrySet()) {
                                ConfigBean configBean = new ConfigBean();
                                configBean.setValue(entry.getKey());
                                configBean.setName(entry.getValue());
                                orderGenerals.add(configBean);
                            }
                        }
                        if (null != globalBean && null != globalBean.getOrderTypeList()) {
                            for (Map.Entry<String, String> entry : globalBean.getOrderTypeList().entrySet()) {
                                ConfigBean configBean = new ConfigBean();
                                configBean.setValue(entry.getKey());
                                configBean.setName(entry.getValue());
                                orderTypes.add(configBean);
                            }
                        }
                        if (null != view) {
                            view.onGetOrderTypeList(orderGenerals, orderTypes);
                            view.onSuccess();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (null != view) {
                            view.onFailed(e);
                            view.showSuccess();
                        }
                    }
                });
    }
}
