package com.zenvitra.tchengitem.base;

import android.os.Bundle;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.zenvitra.baselib.mvp.BasePresenter;
import com.zenvitra.baselib.mvp.PresenterView;
import com.zenvitra.baselib.net.ApiException;
import com.zenvitra.tchengitem.ui.login.LoginActivity;
import com.zenvitra.util.ToastUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

/**
 * MVP screen on a plain layout (the twin of MvpNewActivity, which uses a data binding):
 * the presenter from initPresenter() is attached before initView and detached in onDestroy;
 * the PresenterView methods drive the loading holder.
 */
public abstract class MvpActivity<P extends BasePresenter> extends BaseActivity implements PresenterView {
    public P mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mPresenter = initPresenter();
        if (mPresenter != null)
            mPresenter.addView(this);//附加到Presenter中
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initDataView() {
        super.initDataView();
        if (mHolder != null)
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
        if (ex instanceof ApiException) {
            ApiException apiException = (ApiException) ex;
            if (apiException.isTokenExpried()) {
                LoginActivity.jumpLogin(this);
            } else {
                if (apiException.getErrorCode() == 505) {
                    ex.printStackTrace();
                } else {
                    ToastUtil.show(apiException.getMessage());
                }
            }
        } else if (ex instanceof UnknownHostException || ex instanceof SocketTimeoutException
                || ex instanceof ConnectException) {
            ToastUtil.show("当前网络不可用，请稍后重试");
            ex.printStackTrace();
        } else {
            ex.printStackTrace();
            ToastUtil.show("请求失败");
        }
    }

    @Override
    public void showLoading() {
        if (mHolder != null)
            mHolder.showLoading();
    }

    @Override
    public void showFailed(String msg) {
        if (mHolder != null)
            mHolder.showLoadFailed();
    }

    @Override
    public void showSuccess() {
        if (mHolder != null)
            mHolder.showLoadSuccess();
    }

    @Override
    public void closeLoading() {
        if (mHolder != null)
            mHolder.showLoadSuccess();
    }

    /**
     * 空数据显示: empty view with msg when the list is null or empty, else the content.
     */
    public void showEmpty(List list, String msg) {
        if (mHolder != null) {
            if (list == null || list.isEmpty())
                mHolder.showEmpty(msg);
            else
                mHolder.showLoadSuccess();
        }
    }

    @Override
    public void showEmpty(String msg) {
        if (mHolder != null)
            mHolder.showEmpty(msg);
    }

    @Override
    public void showEmpty(@DrawableRes int id, String msg) {
        if (mHolder != null)
            mHolder.showCustomEmpty(id, msg);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onSuccess() {
    }

    protected abstract P initPresenter();

    @Override
    public void retry() {
    }
}
