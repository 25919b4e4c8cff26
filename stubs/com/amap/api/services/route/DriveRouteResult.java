// Part of the AMap search-services stand-in (com.amap.api.services): the driving-route result type
// of OnRouteSearchListener (the app never asks for driving routes).
package com.amap.api.services.route;

public class DriveRouteResult {

    DriveRouteResult() {
    }
}
