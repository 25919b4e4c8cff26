// Part of the AMap search-services stand-in (com.amap.api.services): one step of a bus route.
package com.amap.api.services.route;

import java.util.List;

public class BusStep {

    private final List<RouteBusLineItem> busLines;

    BusStep(List<RouteBusLineItem> busLines) {
        this.busLines = busLines;
    }

    /** The lines that may be taken on this step. */
    public List<RouteBusLineItem> getBusLines() {
        return busLines;
    }
}
