// Part of the AMap search-services stand-in (com.amap.api.services): geocoding from the stand-in's
// place list, answered on the main thread with code 1000.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceBook;

import java.util.ArrayList;
import java.util.List;

/**
 * Matches, in this order: places whose name or address the text contains (or that contain the
 * text); else the middle of a district the text names; else the centre of a city it names.
 */
public class GeocodeSearch {

    /** Told the results of geocoding (and reverse geocoding) requests with their code (1000: success). */
    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Geocodes the query's text and answers the listener on the main thread. */
    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        final OnGeocodeSearchListener target = listener;
        if (target == null) {
            return;
        }
        final GeocodeResult result;
        final int code;
        if (query == null || query.getLocationName() == null || query.getLocationName().trim().isEmpty()) {
            result = null;
            code = AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER;
        } else {
            result = new GeocodeResult(query, geocode(query.getLocationName().trim(), query.getCity()));
            code = AMapException.CODE_AMAP_SUCCESS;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onGeocodeSearched(result, code);
            }
        });
    }

    private static List<GeocodeAddress> geocode(String text, String cityText) {
        PlaceBook.City city = PlaceBook.findCity(cityText);
        List<GeocodeAddress> matches = new ArrayList<>();
        for (PlaceBook.Place p : PlaceBook.places()) {
            if (city != null && p.city != city) {
                continue;
            }
            if (text.contains(p.name) || text.contains(p.address) || p.name.contains(text) || p.address.contains(text)) {
                matches.add(new GeocodeAddress(p.fullDistrict() + p.address + p.name, new LatLonPoint(p.lat, p.lng)));
            }
        }
        if (!matches.isEmpty()) {
            return matches;
        }
        // a district named in the text: the middle of that district's places
        for (PlaceBook.City c : PlaceBook.cities()) {
            if (city != null && c != city) {
                continue;
            }
            List<String> seen = new ArrayList<>();
            for (PlaceBook.Place p : PlaceBook.places()) {
                if (p.city != c || seen.contains(p.district) || !text.contains(p.district)) {
                    continue;
                }
                seen.add(p.district);
                double lat = 0;
                double lng = 0;
                int n = 0;
                for (PlaceBook.Place q : PlaceBook.places()) {
                    if (q.city == c && q.district.equals(p.district)) {
                        lat += q.lat;
                        lng += q.lng;
                        n++;
                    }
                }
                matches.add(new GeocodeAddress(p.fullDistrict(), new LatLonPoint(lat / n, lng / n)));
            }
        }
        if (!matches.isEmpty()) {
            return matches;
        }
        // the city named in the text: its centre
        for (PlaceBook.City c : PlaceBook.cities()) {
            if ((city == null || c == city) && (text.contains(c.name) || text.contains(c.name.replace("市", "")))) {
                matches.add(new GeocodeAddress(c.name, new LatLonPoint(c.lat, c.lng)));
            }
        }
        return matches;
    }
}
