/*
 * Refreshes the signed-in user's data with two independent calls: a score fetch and a user-info
 * fetch. The score is passed on as a string built from the raw response data, or "0" when the data
 * is null. The user-info result is merged into the LoginInfo held by UserManage and saved back
 * before the view is told through onGetUserInfo. Neither call passes the view to BaseObserver, and
 * score failures are ignored.
 */
package com.zenvitra.tchengitem.ui.my.presenter;

import com.zenvitra.baselib.bean.ResponseBean;
import com.zenvitra.baselib.mvp.BasePresenter;
import com.zenvitra.baselib.mvp.PresenterView;
import com.zenvitra.baselib.net.base.BaseObserver;
import com.zenvitra.entity.LoginInfo;
import com.zenvitra.net.ServiceManager;
import com.zenvitra.util.UserManage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MyInfoPresenter extends BasePresenter<MyInfoPresenter.MyInfoVeiw> {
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
                                // A null data field is reported as a score of "0" rather than left
                                // empty.
                                view.getScore("0");
                            }
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                    }
                });
    }

    public void getUserInfoByToken() {
        ServiceManager.getApiService().getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean<LoginInfo>>() {
                    @Override
                    public void onSuccess(ResponseBean<LoginInfo> bean) {
                        LoginInfo info = bean.getData();
                        // When the server returns no data, nothing is merged and the view receives
                        // neither onGetUserInfo nor onFailed.
                        if (view != null && info != null) {
                            // The merge starts from the stored user so that fields not copied
                            // below keep their local values. Only the seven status and count
                            // fields are overwritten.
                            LoginInfo localUser = UserManage.getInstance().getLoginUserInfo();
                            localUser.setApprovalStatus(info.getApprovalStatus());
                            localUser.setIsExcellent(info.getIsExcellent());
                            localUser.setIsIdentity(info.getIsIdentity());
                            localUser.setIsWorkCard(info.getIsWorkCard());
                            localUser.setIsToolkit(info.getIsToolkit());
                            localUser.setIsWorkClothes(info.getIsWorkClothes());
                            localUser.setWorkerOrderNum(info.getWorkerOrderNum());
                            // Saving comes before onGetUserInfo, so a view that reads UserManage
                            // in that callback sees the merged values.
                            UserManage.getInstance().saveLoginUser(localUser);
                            view.onGetUserInfo();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (view != null) {
                            view.onFailed(e);
                        }
                    }
                });
    }

    public interface MyInfoVeiw extends PresenterView {
        void getScore(String score);

        void onGetUserInfo();
    }
}
