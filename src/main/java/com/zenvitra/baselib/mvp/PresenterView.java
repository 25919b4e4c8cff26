/*
 * Callbacks a view implements for loading indicators, success, failure, toasts, empty states and
 * retry; BasePresenter's type parameter is bounded by it.
 */
package com.zenvitra.baselib.mvp;

import androidx.annotation.DrawableRes;

public interface PresenterView {
    void showLoading();
    void closeLoading();
    void onCompleted();
    void onFailed(Throwable e);
    void onSuccess();
    void showSuccess();
    void showToast(String msg);
    void showToast(int res);
    void showFailed(String error);
    void showEmpty(String error);
    void showEmpty(@DrawableRes int res, String error);
    void retry();
}
