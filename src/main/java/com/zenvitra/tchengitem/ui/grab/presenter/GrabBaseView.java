/*
 * Callback contract a grab-order screen implements so presenters can deliver a page of orders, the
 * result of grabbing one order, and help-service contact data.
 */
package com.zenvitra.tchengitem.ui.grab.presenter;

import com.zenvitra.baselib.mvp.PresenterView;
import com.zenvitra.entity.HelpServiceEntity;
import com.zenvitra.entity.OrderBean;

import java.util.List;

public interface GrabBaseView extends PresenterView {

    void onUpdateData(List<OrderBean> orderBeans);

    void onGrabSuccess(OrderBean orderBean, String msg);

    void onGrabFailed(OrderBean orderBean, Throwable e);

    void onGetHelpServiceData(HelpServiceEntity helpServiceEntity);
}
