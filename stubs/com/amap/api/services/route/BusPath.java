// Part of the AMap search-services stand-in (com.amap.api.services): one public-transport route.
// The stand-in knows no transit network, so its steps are empty (no line names).
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class BusPath {

    private final float distance;
    private final long duration;
    private final List<BusStep> steps = new ArrayList<>();

    BusPath(float distance, long duration) {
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

    public List<BusStep> getSteps() {
        return steps;
    }
}
