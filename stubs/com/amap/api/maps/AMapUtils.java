// A small working replacement of AMap's AMapUtils (com.amap.api.maps): the great-circle distance
// between two points.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PlaceBook;

public final class AMapUtils {

    private AMapUtils() {
    }

    /** Great-circle distance in metres between the two points (0 when either is null). */
    public static float calculateLineDistance(LatLng from, LatLng to) {
        if (from == null || to == null) {
            return 0f;
        }
        return (float) PlaceBook.distanceMetres(from.latitude, from.longitude, to.latitude, to.longitude);
    }
}
