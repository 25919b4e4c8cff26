/*
 * Adapts an RxJava Observer to two abstract callbacks: each emitted item goes to onSuccess and any
 * error goes to onFail, while subscription and completion are ignored. A constructor that receives
 * a view can ask it to show its loading indicator right away, at construction and before any
 * subscription.
 */
package com.zenvitra.baselib.net.base;

import com.zenvitra.baselib.mvp.PresenterView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 请求返回结果观察者 实现了 onNext() 和 onError()
 */
public abstract class BaseObserver<T> implements Observer<T> {

    private PresenterView mView;

    private boolean mIsShowLogding;

    //不显示加载动画
    public BaseObserver() {
        this.mIsShowLogding = false;
    }

    //显示加载动画
    public BaseObserver(PresenterView view) {
        // With a view, the indicator is shown whenever the view is non-null, and the flag keeps
        // its default of false.
        this.mView = view;
        if (mView != null) {
            mView.showLoading();
        }
    }

    //根据参数判断是否显示加载动画
    public BaseObserver(PresenterView view, boolean isShowLoading) {
        this.mView = view;
        this.mIsShowLogding = isShowLoading;
        // The indicator shows only when both conditions hold, so (view, false) and (null, true)
        // show nothing.
        if (mView != null && this.mIsShowLogding) {
            mView.showLoading();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        //请求成功后的操作
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        //请求失败后的操作
        onFail(e);
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T data);

    public abstract void onFail(Throwable e);
}
