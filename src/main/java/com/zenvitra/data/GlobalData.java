/*
 * Singleton that holds server configuration lists (city codes, order types, payment types) behind
 * two caches: an in-memory map and persistent ACache storage. getGlobalData answers from the map
 * when the key has a non-null value; otherwise it requests the configuration from the API. On
 * success both caches are filled and the answer comes from the map; on failure the answer comes
 * from the ACache copy. Results are delivered on the Android main thread. The static helpers
 * return label and id lists that correspond by position.
 */
package com.zenvitra.data;

import com.zenvitra.baselib.bean.ResponseBean;
import com.zenvitra.baselib.net.base.BaseObserver;
import com.zenvitra.entity.GlobalBean;
import com.zenvitra.net.ServiceManager;
import com.zenvitra.util.ACache;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 管理全局数据类
 */

public class GlobalData {

    public static final String HIDE_LOADING_STATUS_MSG = "hide_loading_status_msg";

    public static int unUploadCount;

    private static GlobalData instance = null;

    //用于暂时存储数据map，减少和Acache的接触次数
    private Map<String, Object> dataMap;
    private ACache aCache;

    private GlobalData() {
        dataMap = new HashMap<>();
        aCache = ACache.get();
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each building an instance.
     */
    public static GlobalData getInstance() {
        if (null == instance) {
            synchronized (GlobalData.class) {
                if (null == instance) {
                    instance = new GlobalData();
                }
            }
        }
        return instance;
    }

    public interface GlobalDataCallback {
        void onGetDataByKey(Object data);
    }

    /**
     * Holds the most recent configuration response and is overwritten on every request, even with
     * null.
     */
    private GlobalBean mGlobalBean;

    /**
     * 获取服务器配置
     */
    private void requestConfigData(final String key, final GlobalDataCallback callback) {
        // Every cache miss starts its own request, so lookups that miss at the same time each
        // fetch separately.
        ServiceManager.getApiService().userConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseBean<GlobalBean>>() {
                    @Override
                    public void onSuccess(ResponseBean<GlobalBean> data) {
                        mGlobalBean = data.getData();
                        if (mGlobalBean == null) {// no config in the answer: as on a failure
                            onFail(null);
                            return;
                        }
                        // All three lists are stored at once, so one response also serves later
                        // lookups of the other keys. A key other than these three yields null in
                        // the callback.
                        dataMap.put(Constants.ACache_CITYCODELIST, mGlobalBean.getCityCodeList());
                        dataMap.put(Constants.ACache_ORDERTYPELIST, mGlobalBean.getOrderTypeList());
                        dataMap.put(Constants.ACache_PAYMENTTYPE, mGlobalBean.getPaymentType());
                        // The caller is answered before the persistent writes below.
                        callback.onGetDataByKey(dataMap.get(key));

                        aCache.put(Constants.ACache_CITYCODELIST, mGlobalBean.getCityCodeList());
                        aCache.put(Constants.ACache_ORDERTYPELIST, mGlobalBean.getOrderTypeList());
                        aCache.put(Constants.ACache_PAYMENTTYPE, mGlobalBean.getPaymentType());
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Also reached with a null Throwable when the response had no data. The
                        // fallback does not fill dataMap, so the next lookup of this key requests
                        // again.
                        callback.onGetDataByKey(aCache.getAsObject(key));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void getGlobalData(String key, GlobalDataCallback callback) {
        // A key that is mapped to null, for example a list the server left empty, counts as a miss
        // and triggers a new request.
        if (dataMap.containsKey(key) && null != dataMap.get(key)) {
            callback.onGetDataByKey(dataMap.get(key));
        } else {
            //本地没有数据,从服务器获取
            requestConfigData(key, callback);
        }
    }

    /**
     * 获取page list 性别列表 男 女
     */
    public static List<String> genders() {
        // Each call builds a new list, so callers may change it without affecting other callers.
        // The label and id lists pair by index.
        List<String> genders = new ArrayList<>();
        genders.add("男");
        genders.add("女");
        return genders;
    }

    /**
     * 性别列表 男 女 对应的id列表 3 2
     */
    public static List<Integer> gendersIds() {
        List<Integer> gendersIds = new ArrayList<>();
        gendersIds.add(3);
        gendersIds.add(2);
        return gendersIds;
    }

    /**
     * 获取page list 案底列表 无 有
     */
    public static List<String> criminalTypes() {
        List<String> criminalTypes = new ArrayList<>();
        criminalTypes.add("无");
        criminalTypes.add("有");
        return criminalTypes;
    }

    /**
     * 案底列表 无 有 对应的id列表 1 2
     */
    public static List<Integer> criminalTypeIds() {
        List<Integer> criminalTypeIds = new ArrayList<>();
        criminalTypeIds.add(1);
        criminalTypeIds.add(2);
        return criminalTypeIds;
    }

    /**
     * 获取page list 普通话列表 良好 一般 较差
     */
    public static List<String> mandarinTypes() {
        List<String> mandarinTypes = new ArrayList<>();
        mandarinTypes.add("良好");
        mandarinTypes.add("一般");
        mandarinTypes.add("较差");
        return mandarinTypes;
    }

    /**
     * 普通话列表 良好 一般 较差 对应的id列表 2 3 1
     */
    public static List<Integer> mandarinTypeIds() {
        List<Integer> mandarinTypeIds = new ArrayList<>();
        // The ids follow label order, not numeric order; for example, picking index 2 (较差) gives
        // id 1.
        mandarinTypeIds.add(2);
        mandarinTypeIds.add(3);
        mandarinTypeIds.add(1);
        return mandarinTypeIds;
    }

    /**
     * 获取page list 疾病列表 有 无
     */
    public static List<String> healthTypes() {
        List<String> healthTypes = new ArrayList<>();
        // The order here is 有 then 无, the reverse of criminalTypes, so the same index means
        // opposite answers: index 0 gives id 2 here but id 1 there.
        healthTypes.add("有");
        healthTypes.add("无");
        return healthTypes;
    }

    /**
     * 疾病列表 有 无 对应的id列表 2 1
     */
    public static List<Integer> healthTypeIds() {
        List<Integer> healthTypeIds = new ArrayList<>();
        healthTypeIds.add(2);
        healthTypeIds.add(1);
        return healthTypeIds;
    }

}
