/*
 * Handles the withdrawal screen's server calls: submitting a cash-out amount, loading the
 * withdrawal fee rules, and fetching help-service details for the logged-in user. Every call runs
 * on an IO thread and reports on the main thread to the attached WithdrawView. Every callback
 * checks that the view is still attached before touching it. cashOut and rule create their
 * observers without the view, while getHelpServiceData passes it in.
 */
package com.zenvitra.tchengitem.ui.my.wallet.presenter;

import com.zenvitra.baselib.bean.ResponseBean;
import com.zenvitra.baselib.mvp.BasePresenter;
import com.zenvitra.baselib.mvp.PresenterView;
import com.zenvitra.baselib.net.ApiException;
import com.zenvitra.baselib.net.RequestBodyBuilder;
import com.zenvitra.baselib.net.base.BaseObserver;
import com.zenvitra.entity.HelpServiceEntity;
import com.zenvitra.entity.LoginInfo;
import com.zenvitra.entity.WithdrawFeeBean;
import com.zenvitra.net.ServiceManager;
import com.zenvitra.util.UserManage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.RequestBody;

public class WithdrawPresenter extends BasePresenter<WithdrawPresenter.WithdrawView> {

  /**
   * 提现申请
   */
  public void cashOut(String amount) {
    // The amount goes into the request body exactly as the caller supplies it, as a string.
    RequestBody body = RequestBodyBuilder.getBuilder().add("amount", amount).build();
    ServiceManager.getApiService().cashOut(body).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseObserver<ResponseBean>() {
          @Override
          public void onSuccess(ResponseBean bean) {
            // On success, the server's own message is shown as a toast before the view is told the
            // cash-out went through.
            if (view != null) {
              view.showToast(bean.getMsg());
              view.onCashOutSuccess();
            }
          }

          @Override
          public void onFail(Throwable e) {
            if (view != null) {
              view.showSuccess();
              // The loading state is cleared in both branches. Server-reported errors go to
              // onCashOutFailed with the exception intact, so its code and message stay available.
              // Other throwables go to onFailed.
              if (e instanceof ApiException) {
                view.onCashOutFailed(((ApiException) e));
              } else {
                view.onFailed(e);
              }
            }
          }
        });
  }

  /**
   * 获取提现规则
   */
  public void rule() {
    ServiceManager.getApiService().withdrawRule().subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseObserver<ResponseBean<List<WithdrawFeeBean>>>() {
          @Override
          public void onSuccess(ResponseBean<List<WithdrawFeeBean>> bean) {
            if (view != null) {
              // The response data is handed over without a null check, so the view gets whatever
              // list the server returned.
              view.onGetRule(bean.getData());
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

  /**
   * 获取工人的客服信息
   */
  public void getHelpServiceData() {
    // Without a logged-in user, the method returns early: no request is sent and no view callback
    // runs.
    LoginInfo info = UserManage.getInstance().getLoginUserInfo();
    if (info == null) {
      return;
    }
    // The logged-in user's id is the only field in the request body.
    RequestBody body = RequestBodyBuilder.getBuilder().add("id", info.getId()).build();
    ServiceManager.getApiService().getHelpService(body)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseObserver<ResponseBean<HelpServiceEntity>>(view) {

          @Override
          public void onSuccess(ResponseBean<HelpServiceEntity> bean) {
            if ((view != null)) {
              // onGetHelpServiceData runs only when data is present. The loading state is cleared
              // afterwards either way.
              if (bean.getData() != null) {
                view.onGetHelpServiceData(bean.getData());
              }
              view.showSuccess();
            }
          }

          @Override
          public void onFail(Throwable e) {
            if (view != null) {
              view.showSuccess();
              view.onFailed(e);
            }
          }
        });
  }

  /**
   * These are the callbacks for cash-out results, fee rules and help-service details.
   */
  public interface WithdrawView extends PresenterView {
    void onCashOutSuccess();

    void onCashOutFailed(ApiException e);

    void onGetRule(List<WithdrawFeeBean> bean);

    void onGetHelpServiceData(HelpServiceEntity entity);
  }
}
