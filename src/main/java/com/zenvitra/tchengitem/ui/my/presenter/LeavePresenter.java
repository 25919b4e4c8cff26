/*
 * Submits a leave request. RequestBodyBuilder turns the Leave object into an okhttp RequestBody,
 * which is posted through the API service's leave call, and the response is observed on the main
 * thread. On success the view gets a toast, then onLeaveSuccess, then showSuccess. On failure it
 * gets onFailed, then showSuccess.
 */
package com.zenvitra.tchengitem.ui.my.presenter;

import com.zenvitra.baselib.bean.ResponseBean;
import com.zenvitra.baselib.mvp.BasePresenter;
import com.zenvitra.baselib.mvp.PresenterView;
import com.zenvitra.baselib.net.RequestBodyBuilder;
import com.zenvitra.baselib.net.base.BaseObserver;
import com.zenvitra.entity.Leave;
import com.zenvitra.net.ServiceManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class LeavePresenter extends BasePresenter<LeavePresenter.LeaveView> {
    public void leave(Leave leave) {
        RequestBody body = RequestBodyBuilder.getBuilder().createBody(leave);
        ServiceManager.getApiService().leave(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean>(view) {
                    @Override
                    public void onSuccess(ResponseBean bean) {
                        if (view != null) {
                            // The toast text is a fixed literal and is issued before
                            // onLeaveSuccess is called.
                            view.showToast("提交成功");
                            view.onLeaveSuccess();
                            view.showSuccess();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (view != null) {
                            view.onFailed(e);
                            view.showSuccess();
                        }
                    }
                });
    }

    public interface LeaveView extends PresenterView {
        void onLeaveSuccess();
    }
}
