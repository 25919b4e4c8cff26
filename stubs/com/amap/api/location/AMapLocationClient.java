// A plain stand-in for AMap's AMapLocationClient (com.amap.api.location): reports the platform
// LocationManager's last known location with the city fields of the nearest stand-in place.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.amap.api.services.core.PlaceBook;

/**
 * startLocation() posts a report to the main thread at once: the last known location of the GPS or
 * network provider (the newer, or GPS when GPS-first), with city, city code, district and address of
 * the nearest place of /amap/places.json; error 12 without location permission, 13 with no fix. Not
 * once: it reports again every interval until stopLocation(). Coordinates are passed on unconverted.
 */
public class AMapLocationClient {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation location = locate();
            if (option.isOnceLocation()) {
                started = false;
            } else {
                mainHandler.postDelayed(this, Math.max(1000, option.getInterval()));
            }
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** Starts locating: the first report is posted to the main thread at once. */
    public void startLocation() {
        mainHandler.removeCallbacks(report);
        started = true;
        mainHandler.post(report);
    }

    public void stopLocation() {
        started = false;
        mainHandler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private boolean hasPermission() {
        int pid = Process.myPid();
        int uid = Process.myUid();
        return context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, pid, uid) == PackageManager.PERMISSION_GRANTED
                || context.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, pid, uid) == PackageManager.PERMISSION_GRANTED;
    }

    private AMapLocation locate() {
        if (!hasPermission()) {
            return failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location gps = null;
        Location network = null;
        try {
            if (manager != null) {
                gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                network = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            return failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
        }
        Location fix;
        if (gps != null && network != null) {
            fix = option.isGpsFirst() || gps.getTime() >= network.getTime() ? gps : network;
        } else {
            fix = gps != null ? gps : network;
        }
        if (fix == null) {
            return failure(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "定位失败，没有可用的定位结果");
        }
        AMapLocation location = new AMapLocation(fix);
        location.setLocationType(fix == gps ? AMapLocation.LOCATION_TYPE_GPS : AMapLocation.LOCATION_TYPE_WIFI);
        PlaceBook.Place place = PlaceBook.nearest(fix.getLatitude(), fix.getLongitude());
        if (place != null) {
            location.setProvince(place.city.province);
            location.setCity(place.city.name);
            location.setCityCode(place.city.cityCode);
            location.setDistrict(place.district);
            if (option.isNeedAddress()) {
                location.setAddress(place.city.name + place.district + place.address + "靠近" + place.name);
            }
        }
        return location;
    }

    private static AMapLocation failure(int code, String info) {
        AMapLocation location = new AMapLocation("lbs");
        location.setErrorCode(code);
        location.setErrorInfo(info);
        return location;
    }
}
