/*
 * Runs the network calls behind buying or topping up a margin level: fetching the upgrade info for
 * a level, paying from the wallet or via WeChat, updating the worker's margin level and reading
 * the wallet. Each method builds a request where needed, subscribes on the io scheduler and
 * delivers results on the Android main thread. Results then go to the inherited view field, which
 * every callback null-checks first. Errors go to onFailed, and every callback except the
 * wallet-info success path ends with showSuccess.
 */
package com.zenvitra.tchengitem.ui.my.margin.presenter;

import com.zenvitra.baselib.bean.ResponseBean;
import com.zenvitra.baselib.mvp.BasePresenter;
import com.zenvitra.baselib.mvp.PresenterView;
import com.zenvitra.baselib.net.RequestBodyBuilder;
import com.zenvitra.baselib.net.base.BaseObserver;
import com.zenvitra.entity.MarginBean;
import com.zenvitra.entity.WorkerWallet;
import com.zenvitra.entity.WxPayResult;
import com.zenvitra.net.ServiceManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class MarginPayPresenter extends BasePresenter<MarginPayPresenter.MarginPayVeiw> {

    /**
     * 获取指定等级的升级保证金信息
     */
    public void getMarginLevelList(int level) {
        // Only the target level is sent; the server supplies the MarginBean for it.
        RequestBody body = RequestBodyBuilder.getBuilder()
                .add("level", level)
                .build();
        // This subscriber is built without passing the view, unlike the other four calls here.
        ServiceManager.getApiService().toPayMargin(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean<MarginBean>>() {
                    @Override
                    public void onSuccess(ResponseBean<MarginBean> result) {
                        if (view != null) {
                            // A null data field skips onGetUpgradeMarginInfo, yet showSuccess
                            // still runs, so the view must cope with getting no bean.
                            if (result.getData() != null) {
                                view.onGetUpgradeMarginInfo(result.getData());
                            }
                            view.showSuccess();
                        }
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        if (view != null) {
                            // The failure path also calls showSuccess after onFailed, as all five
                            // failure paths in this presenter do.
                            view.onFailed(throwable);
                            view.showSuccess();
                        }

                    }
                });
    }


    /**
     * 钱包支付
     */
    public void payWallet(MarginBean marginBean) {
        // The wallet request sends just two flat fields copied from the bean, amount and level,
        // not the whole bean.
        Map<String, Object> map = new HashMap<>();
        map.put("amount", marginBean.getAmount());
        map.put("level", marginBean.getLevel());
        // createBody takes the whole map, while getMarginLevelList builds its body field by field
        // through add.
        RequestBody body = RequestBodyBuilder.getBuilder().createBody(map);

        ServiceManager.getApiService().payMarginByWallet(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean>(view) {
                    @Override
                    public void onSuccess(ResponseBean result) {
                        if (view != null) {
                            // paySuccess fires before the server message is toasted;
                            // updateWorkerByMarginLevel ends with the same three calls.
                            view.paySuccess();
                            view.showToast(result.getMsg());
                            view.showSuccess();
                        }

                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        if (view != null) {
                            view.onFailed(throwable);
                            view.showSuccess();
                        }
                    }
                });
    }

    /**
     * 微信支付
     */
    public void payWechat(MarginBean marginBean) {
        Map<String, Object> map = new HashMap<>();
        // Unlike the wallet request, the WeChat request nests the whole bean under the single key
        // marginLevel.
        map.put("marginLevel", marginBean);
        RequestBody body = RequestBodyBuilder.getBuilder().createBody(map);

        ServiceManager.getApiService().payMarginByWechat(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean<WxPayResult>>(view) {
                    @Override
                    public void onSuccess(ResponseBean<WxPayResult> result) {
                        if (view != null) {
                            // The WxPayResult is passed on only when present; showSuccess runs
                            // either way.
                            if (result.getData() != null) {
                                view.onGetWxPayInfo(result.getData());
                            }
                            view.showSuccess();
                        }
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        if (view != null) {
                            view.onFailed(throwable);
                            view.showSuccess();
                        }

                    }
                });
    }

    /**
     * 更新保证金
     */
    public void updateWorkerByMarginLevel(MarginBean marginBean) {
        // The bean itself is the request body, with no wrapping key, unlike the WeChat request.
        RequestBody body = RequestBodyBuilder.getBuilder().createBody(marginBean);

        ServiceManager.getApiService().updateWorkerByMarginLevel(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean>(view) {
                    @Override
                    public void onSuccess(ResponseBean result) {
                        if (view != null) {
                            view.paySuccess();
                            view.showToast(result.getMsg());
                            view.showSuccess();
                        }

                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        if (view != null) {
                            view.onFailed(throwable);
                            view.showSuccess();
                        }
                    }
                });
    }

    /**
     * 获取钱包信息
     */
    public void getWalletInfo() {
        ServiceManager.getApiService().getWalletInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean<WorkerWallet>>(view) {
                    @Override
                    public void onSuccess(ResponseBean<WorkerWallet> result) {
                        // The data is read without a null check, so onGetWalletInfo can receive
                        // null, and this path does not call showSuccess.
                        WorkerWallet workerWallet = result.getData();
                        if (view != null) {
                            view.onGetWalletInfo(workerWallet);
                        }
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        if (view != null) {
                            view.onFailed(throwable);
                            view.showSuccess();
                        }

                    }
                });
    }

    /**
     * Callbacks the presenter drives; each is invoked on the main thread after the matching
     * request returns.
     */
    public interface MarginPayVeiw extends PresenterView {
        /**
         * Called after a successful wallet payment or margin-level update, never after WeChat
         * payment info arrives.
         */
        void paySuccess();

        /**
         * 获取保证金（充值，购买更高等级保证金）信息成功
         */
        void onGetUpgradeMarginInfo(MarginBean data);

        /**
         * 获取钱包信息成功
         */
        void onGetWalletInfo(WorkerWallet workerWallet);

        /**
         * 获取微信支付信息成功
         */
        void onGetWxPayInfo(WxPayResult wxPayInfo);

    }
}
