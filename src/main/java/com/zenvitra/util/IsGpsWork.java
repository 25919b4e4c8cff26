/*
 * Reports whether the GPS location provider is enabled, treating a missing location service as
 * disabled.
 */
package com.zenvitra.util;

import android.content.Context;
import android.location.LocationManager;

public class IsGpsWork {

    public static boolean isGpsEnabled(Context context) {
        LocationManager locManager =  (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locManager != null && locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
