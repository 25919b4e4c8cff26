/*
 * Fetches the promotion record summary and the promotion activity rules for an InviteCardView.
 * Each is its own request, subscribed on the io scheduler and observed on the Android main thread.
 * The info request ends the view's loading state on both success and failure but reports no error,
 * while the rule request reports failures through onFailed. Each callback skips its work when the
 * view is null.
 */
package com.zenvitra.tchengitem.ui.my.vipcard.presenter;

import com.zenvitra.baselib.bean.ResponseBean;
import com.zenvitra.baselib.mvp.BasePresenter;
import com.zenvitra.baselib.mvp.PresenterView;
import com.zenvitra.baselib.net.base.BaseObserver;
import com.zenvitra.entity.InviteCardBean;
import com.zenvitra.entity.InviteCardRuleBean;
import com.zenvitra.net.ServiceManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 推广会员卡
 */

public class InviteCardPresenter extends BasePresenter<InviteCardPresenter.InviteCardView> {

    /**
     * 获取推广会员卡信息
     */
    public void requestInviteInfo() {
        // The request carries no arguments.
        ServiceManager.getApiService()
                .getPromotionalRecordList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean<InviteCardBean>>(view) {
                    @Override
                    public void onSuccess(ResponseBean<InviteCardBean> result) {
                        if (view != null) {
                            // onGetInfo runs before showSuccess. The data can be null, and the
                            // activity's onGetInfo returns early in that case.
                            view.onGetInfo(result.getData());
                            view.showSuccess();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (view != null) {
                            // A failure only clears the loading state, and the view gets neither
                            // onGetInfo nor an error.
                            view.showSuccess();
                        }
                    }
                });
    }

    public void requestInviteRule() {
        ServiceManager.getApiService().getPromotionalActivities()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean<InviteCardRuleBean>>() {
                    @Override
                    public void onSuccess(ResponseBean<InviteCardRuleBean> result) {
                        if (view != null) {
                            view.onGetRule(result.getData());
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (view != null) {
                            // On failure onGetRule is not called, so the rule text and banner are
                            // not set.
                            view.onFailed(e);

                        }
                    }
                });
    }

    /**
     * Implemented by InviteCardActivity. Both methods may receive null data.
     */
    public interface InviteCardView extends PresenterView {
        void onGetInfo(InviteCardBean result);

        void onGetRule(InviteCardRuleBean result);
    }

}
