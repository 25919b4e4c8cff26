/*
 * Updates the user's mute setting on the server. The mute flag is sent as 1 or 0 along with a
 * fixed begin and end time. On success the view is told the new state through onUpdateMuteConfig.
 * When requested, loading is shown directly on the view, and closeLoading runs on both success and
 * failure.
 */
package com.zenvitra.tchengitem.ui.my.presenter;

import com.zenvitra.baselib.bean.ResponseBean;
import com.zenvitra.baselib.mvp.BasePresenter;
import com.zenvitra.baselib.mvp.PresenterView;
import com.zenvitra.baselib.net.RequestBodyBuilder;
import com.zenvitra.baselib.net.base.BaseObserver;
import com.zenvitra.net.ServiceManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class NotificationSettingPresenter extends BasePresenter<NotificationSettingPresenter.NotificationSettingView> {
    /**
     * isMute is final so the observer can echo it back. The value passed to onUpdateMuteConfig is
     * the requested one, not one read from the response.
     */
    public void updateMuteConfig(final boolean isMute, boolean showLoading) {
        // Loading is started here on the view rather than through BaseObserver. The closeLoading
        // calls below are its counterpart and run even when showLoading is false.
        if (showLoading) {
            view.showLoading();
        }
        RequestBody body = RequestBodyBuilder.getBuilder()
                .add("isMute", isMute ? 1 : 0)
                .add("muteBeginTime", "2019-06-01 23:00:00")
                .add("muteEndTime", "2019-06-02 05:00:00")
                .build();
        ServiceManager.getApiService().mute(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean>() {
                    @Override
                    public void onSuccess(ResponseBean bean) {
                        if (view != null) {
                            view.onUpdateMuteConfig(isMute);
                            view.closeLoading();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (view != null) {
                            view.onFailed(e);
                            view.closeLoading();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public interface NotificationSettingView extends PresenterView {
        void onUpdateMuteConfig(boolean isMute);
    }
}
