// Part of the AMap search-services stand-in (com.amap.api.services): the routes of a bus route request.
package com.amap.api.services.route;

import java.util.List;

public class BusRouteResult {

    private final List<BusPath> paths;

    BusRouteResult(List<BusPath> paths) {
        this.paths = paths;
    }

    /** The routes, best first (empty when there is no public transport between the points). */
    public List<BusPath> getPaths() {
        return paths;
    }
}
