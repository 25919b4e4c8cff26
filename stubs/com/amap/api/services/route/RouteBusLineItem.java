// Part of the AMap search-services stand-in (com.amap.api.services): a bus/metro line of a bus step.
package com.amap.api.services.route;

public class RouteBusLineItem {

    private final String busLineName;

    RouteBusLineItem(String busLineName) {
        this.busLineName = busLineName;
    }

    /** The line's name, e.g. "地铁1号线(四惠东--苹果园)". */
    public String getBusLineName() {
        return busLineName;
    }
}
