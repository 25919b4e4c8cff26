// Part of the AMap location stand-in (com.amap.api.location): told each location (or failure).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
