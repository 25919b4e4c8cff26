package com.zenvitra.tchengitem.ui.order.presenter;

import com.zenvitra.baselib.mvp.BasePresenter;
import com.zenvitra.baselib.mvp.PresenterView;

/**
 * Presenter of ShareActivity. The screen makes no server call of its own (the QR code comes
 * from WxUtils), so it has nothing to do.
 */
public class SharePresenter extends BasePresenter<PresenterView> {
}
