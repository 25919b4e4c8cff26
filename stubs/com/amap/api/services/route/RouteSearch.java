// Part of the AMap search-services stand-in (com.amap.api.services): bus and riding routes computed
// from the two points; answered on the main thread with code 1000.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceBook;

import java.util.ArrayList;
import java.util.List;

/**
 * Length = great-circle distance x 1.3 (roads); time = length / the mode's speed (bus 20 km/h,
 * riding 15 km/h). No bus route beyond 100 km; riding beyond 1200 km answers 3003.
 */
public class RouteSearch {

    /** Bus speed, metres per second (20 km/h). */
    static final double BUS_SPEED = 20000.0 / 3600.0;
    /** Riding (electric bike) speed, metres per second (15 km/h). */
    static final double RIDE_SPEED = 15000.0 / 3600.0;
    /** Beyond this great-circle distance there is no bus route (another city). */
    static final double BUS_MAX_METRES = 100000;
    /** Beyond this great-circle distance a riding route is refused (code 3003). */
    static final double RIDE_MAX_METRES = 1200000;

    /** Told the result of each route request with its code (1000: success). */
    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    /** Start and end of a route. */
    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    /** A public-transport route request (mode, city and night-bus flag are kept, not used). */
    public static class BusRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;
        private final String city;
        private final int nightFlag;

        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.city = city;
            this.nightFlag = nightFlag;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    /** A riding route request. */
    public static class RideRouteQuery {
        private final FromAndTo fromAndTo;

        public RideRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    private final Context context;
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
        this.context = context;
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /** Computes the bus route and answers onBusRouteSearched on the main thread. */
    public void calculateBusRouteAsyn(BusRouteQuery query) {
        final OnRouteSearchListener target = listener;
        if (target == null) {
            return;
        }
        int code = check(query == null ? null : query.getFromAndTo());
        BusRouteResult result = null;
        if (code == AMapException.CODE_AMAP_SUCCESS) {
            double straight = straightMetres(query.getFromAndTo());
            List<BusPath> paths = new ArrayList<>();
            if (straight <= BUS_MAX_METRES) {
                double road = straight * PlaceBook.ROAD_FACTOR;
                paths.add(new BusPath((float) road, Math.round(road / BUS_SPEED)));
            }
            result = new BusRouteResult(paths);
        }
        final BusRouteResult answer = result;
        final int answerCode = code;
        post(new Runnable() {
            @Override
            public void run() {
                target.onBusRouteSearched(answer, answerCode);
            }
        });
    }

    /** Computes the riding route and answers onRideRouteSearched on the main thread. */
    public void calculateRideRouteAsyn(RideRouteQuery query) {
        final OnRouteSearchListener target = listener;
        if (target == null) {
            return;
        }
        int code = check(query == null ? null : query.getFromAndTo());
        RideRouteResult result = null;
        if (code == AMapException.CODE_AMAP_SUCCESS) {
            double straight = straightMetres(query.getFromAndTo());
            if (straight > RIDE_MAX_METRES) {
                code = AMapException.CODE_AMAP_OVER_DIRECTION_RANGE;
            } else {
                double road = straight * PlaceBook.ROAD_FACTOR;
                List<RidePath> paths = new ArrayList<>();
                paths.add(new RidePath((float) road, Math.round(road / RIDE_SPEED)));
                result = new RideRouteResult(paths);
            }
        }
        final RideRouteResult answer = result;
        final int answerCode = code;
        post(new Runnable() {
            @Override
            public void run() {
                target.onRideRouteSearched(answer, answerCode);
            }
        });
    }

    private static int check(FromAndTo fromAndTo) {
        if (fromAndTo == null || fromAndTo.getFrom() == null || fromAndTo.getTo() == null) {
            return AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER;
        }
        LatLonPoint a = fromAndTo.getFrom();
        LatLonPoint b = fromAndTo.getTo();
        if (!PlaceBook.inServiceArea(a.getLatitude(), a.getLongitude())
                || !PlaceBook.inServiceArea(b.getLatitude(), b.getLongitude())) {
            return AMapException.CODE_AMAP_ROUTE_OUT_OF_SERVICE;
        }
        return AMapException.CODE_AMAP_SUCCESS;
    }

    private static double straightMetres(FromAndTo fromAndTo) {
        LatLonPoint a = fromAndTo.getFrom();
        LatLonPoint b = fromAndTo.getTo();
        return PlaceBook.distanceMetres(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
