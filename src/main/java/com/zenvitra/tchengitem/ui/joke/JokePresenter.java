/*
 * Fetches the joke list on an IO thread and delivers the result on the main thread to the attached
 * JokeView. Only a reply holding at least one joke reaches getJokeList. An empty reply reaches
 * neither callback. Any stream error goes to getJokeFailed with the exception message and is
 * logged.
 */
package com.zenvitra.tchengitem.ui.joke;

import android.util.Log;

import com.zenvitra.baselib.mvp.BasePresenter;
import com.zenvitra.baselib.mvp.PresenterView;
import com.zenvitra.net.ServiceManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class JokePresenter extends BasePresenter<JokePresenter.JokeView> {

    //获取段子列表

    public void getJoke(){
        ServiceManager.getApiService().getJokeList("YOUR_JOKE_API_APP_ID","YOUR_JOKE_API_APP_SECRET")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JokeBean>() {



                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JokeBean jokeBean) {
                        // getData() is read without a null check, so a reply with no data list
                        // raises here rather than in the view.
                        if (jokeBean.getData().size()>0){
                            view.getJokeList(jokeBean);
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        view.getJokeFailed(e.getMessage());
                        Log.d("night","请求失败"+e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.d("night","请求完成");
                    }

                });
    }

    /**
     * The callbacks the activity implements: getJokeList for a non-empty page and getJokeFailed
     * for a request error.
     */
    public interface JokeView extends PresenterView{

    //回调类

    void getJokeList(JokeBean jokeBean);
    void  getJokeFailed(String errorMsg);

}

}
