// Part of the AMap search-services stand-in (com.amap.api.services): input tips from the stand-in's
// place list, answered on the main thread with code 1000.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceBook;

import java.util.ArrayList;
import java.util.List;

/**
 * Tips are places whose name, address or city+district contains the keyword (name matches first);
 * a recognised city is kept to with setCityLimit(true), else put first. At most 10.
 */
public class Inputtips {

    /** Told the tips of a request and its result code (1000: success). */
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }

    private static final int MAX_TIPS = 10;

    private final Context context;
    private InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.context = context;
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    /** Looks the query up and answers the listener on the main thread. */
    public void requestInputtipsAsyn() {
        final InputtipsListener target = listener;
        final List<Tip> tips = new ArrayList<>();
        final int code;
        if (query == null || query.getKeyword() == null || query.getKeyword().trim().isEmpty()) {
            code = AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER;
        } else {
            code = AMapException.CODE_AMAP_SUCCESS;
            for (PlaceBook.Place place : PlaceBook.search(query.getKeyword(), query.getCity(), query.getCityLimit())) {
                if (tips.size() == MAX_TIPS) {
                    break;
                }
                Tip tip = new Tip();
                tip.setName(place.name);
                tip.setDistrict(place.fullDistrict());
                tip.setAddress(place.address);
                tip.setPoint(new LatLonPoint(place.lat, place.lng));
                tips.add(tip);
            }
        }
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onGetInputtips(tips, code);
            }
        });
    }
}
