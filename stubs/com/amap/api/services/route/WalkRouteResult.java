// Part of the AMap search-services stand-in (com.amap.api.services): the walking-route result type
// of OnRouteSearchListener (the app never asks for walking routes).
package com.amap.api.services.route;

public class WalkRouteResult {

    WalkRouteResult() {
    }
}
