/*
 * Base screen for MVP pages that pairs a presenter of type P with a data-binding object of type B.
 * onCreate builds the presenter, sets the bound layout as content and registers itself as the
 * presenter's view; onDestroy detaches it. Presenter callbacks for loading, success and empty
 * states go to mHolder and are skipped when it is null. onFailed turns errors into a login jump, a
 * toast or a printed stack trace.
 */
package com.zenvitra.tchengitem.base;

import android.os.Bundle;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvitra.baselib.mvp.BasePresenter;
import com.zenvitra.baselib.mvp.PresenterView;
import com.zenvitra.baselib.net.ApiException;
import com.zenvitra.tchengitem.ui.login.LoginActivity;
import com.zenvitra.util.ToastUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

public abstract class MvpNewActivity<P extends BasePresenter, B extends ViewDataBinding> extends BaseActivity implements PresenterView {
    public P mPresenter;
    protected B mBinding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The presenter and the binding are both set before super.onCreate, so they already exist
        // when the parent's creation code runs.
        mPresenter = initPresenter();
        mBinding = DataBindingUtil.setContentView(this,getLayoutResId());
        if (mPresenter != null)
            mPresenter.addView(this);//附加到Presenter中
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initDataView() {
        super.initDataView();
        if(mHolder!=null)
            mHolder.withRetry(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null)
            mPresenter.detattch();//销毁
    }

    @Override
    public void showToast(int resId) {
        ToastUtil.show(getApplicationContext(), resId);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void onFailed(Throwable ex) {
        // Example: an ApiException whose token check passes opens the login screen, code 505 is
        // only printed, and any other code shows its own message as a toast. Host, timeout and
        // connect failures share the network toast, and any other error gets the generic one.
        if (ex instanceof ApiException) {
            ApiException apiException= (ApiException) ex;
            if (apiException.isTokenExpried()) {
                LoginActivity.jumpLogin(this);
            }else{
                if(apiException.getErrorCode()==505){
                    ex.printStackTrace();
                }else {
                    ToastUtil.show(apiException.getMessage());
                }
            }
        } else if (ex instanceof UnknownHostException||ex instanceof SocketTimeoutException) {
            ToastUtil.show("当前网络不可用，请稍后重试");
            ex.printStackTrace();
        }else if (ex instanceof ConnectException) {
            ToastUtil.show("当前网络不可用，请稍后重试");
            ex.printStackTrace();
        } else {
            ex.printStackTrace();
            ToastUtil.show("请求失败");
        }
    }

    @Override
    public void showLoading() {
        if(mHolder!=null){
            mHolder.showLoading();
        }
    }

    @Override
    public void showFailed(String msg) {
        if(mHolder!=null)
            mHolder.showLoadFailed();
    }

    @Override
    public void showSuccess() {
        if(mHolder!=null)
            mHolder.showLoadSuccess();
    }

    @Override
    public void closeLoading() {
        // Ending a load shows the loaded state, the same call showSuccess makes.
        if(mHolder!=null)
            mHolder.showLoadSuccess();
    }

    /**
     * 空数据显示
     */

    public void showEmpty(List list, String msg) {
        // A null or empty list shows the empty view with msg. A list of three items switches to
        // the loaded content instead.
        if(mHolder!=null){
            if(list==null||list.isEmpty())
                mHolder.showEmpty(msg);
            else
                mHolder.showLoadSuccess();
        }
    }

    @Override
    public void showEmpty(String msg) {
        if(mHolder!=null)
            mHolder.showEmpty(msg);
    }

    @Override
    public void showEmpty(@DrawableRes int id, String msg) {
        if(mHolder!=null)
            mHolder.showCustomEmpty(id, msg);
    }

    @Override
    public void onCompleted() {}

    @Override
    public void onSuccess() {}


    protected abstract P initPresenter();

    /**
     * Empty here; initDataView hands this activity to mHolder.withRetry, so subclasses override
     * this to reload.
     */
    @Override
    public void retry() {
    }


}
