// Part of the AMap search-services stand-in (com.amap.api.services): one riding route.
package com.amap.api.services.route;

public class RidePath {

    private final float distance;
    private final long duration;

    RidePath(float distance, long duration) {
        this.distance = distance;
        this.duration = duration;
    }

    /** Length in metres. */
    public float getDistance() {
        return distance;
    }

    /** Travel time in seconds. */
    public long getDuration() {
        return duration;
    }
}
