package com.zenvitra.tchengitem.ui.presenter;

import android.app.Activity;
import android.content.Context;

import com.zenvitra.baselib.mvp.BasePresenter;
import com.zenvitra.baselib.mvp.PresenterView;
import com.zenvitra.entity.WorkerCallLog;
import com.zenvitra.tchengitem.helper.TelphoneContactHelper;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Main screen: reads the device call log of the last CALL_LOG_DAYS days (today and yesterday)
 * off the main thread and hands it to MainView.onGetCallLogs (the order lists match it with
 * customers' numbers). No server call.
 */
public class MainPresenter extends BasePresenter<MainPresenter.MainView> {

    public static final int CALL_LOG_DAYS = 2;

    public interface MainView extends PresenterView {
        void onGetCallLogs(List<WorkerCallLog> list);
    }

    public void getCallLogsByDays(Activity activity) {
        final Context context = activity.getApplicationContext();
        Observable.create(new ObservableOnSubscribe<List<WorkerCallLog>>() {
            @Override
            public void subscribe(ObservableEmitter<List<WorkerCallLog>> e) {
                e.onNext(TelphoneContactHelper.getInstance().getCallLogListByDays(context, CALL_LOG_DAYS));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<WorkerCallLog>>() {
                    @Override
                    public void accept(List<WorkerCallLog> list) {
                        if (view != null) {
                            view.onGetCallLogs(list);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }
}
