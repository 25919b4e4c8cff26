/*
 * Sends a sign-in record holding the current map position, the current address and a photo value.
 * The location comes from MapManager at the moment sign is called, so whatever position it holds
 * then is what gets posted. On success the view gets showSuccess, then signSuccess. On failure it
 * gets showSuccess and a fixed toast through ToastUtil instead of onFailed.
 */
package com.zenvitra.tchengitem.ui.my.presenter;

import com.amap.api.maps.model.LatLng;
import com.zenvitra.baselib.bean.ResponseBean;
import com.zenvitra.baselib.mvp.BasePresenter;
import com.zenvitra.baselib.mvp.PresenterView;
import com.zenvitra.baselib.net.RequestBodyBuilder;
import com.zenvitra.baselib.net.base.BaseObserver;
import com.zenvitra.data.MapManager;
import com.zenvitra.net.ServiceManager;
import com.zenvitra.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class SignPresenter extends BasePresenter<SignPresenter.SignView> {
    public void sign(String photo) {
        // Longitude and latitude are both read from this single LatLng, so the pair sent comes
        // from one reading.
        LatLng latLng = MapManager.getInstance().getCurLatLng();
        Map<String, Object> params = new HashMap<>();
        params.put("signLon", latLng.longitude);
        params.put("signLat", latLng.latitude);
        params.put("address", MapManager.getInstance().getCurrentAddress());
        // The photo string is sent under the key "phonto", exactly as spelled here.
        params.put("phonto", photo);

        RequestBody body = RequestBodyBuilder.getBuilder().createBody(params);

        ServiceManager.getApiService().leaveSignIn(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean>() {
                    @Override
                    public void onSuccess(ResponseBean bean) {
                        view.showSuccess();
                        view.signSuccess();
                    }

                    @Override
                    public void onFail(Throwable e) {
                        view.showSuccess();
                        // The failure is reported with a toast from ToastUtil rather than the
                        // view's onFailed, so the exception itself is not passed on.
                        ToastUtil.show("签到失败");
                    }
                });
    }

    public interface SignView extends PresenterView {
        void signSuccess();
    }
}
